/*
 * One reply to a doubt: the replier's name and the reply text.
 */
package com.talnenia.connect.model.doubts

data class ReplyItem(
    val name: String? = null,
    val description: String? = null
)
