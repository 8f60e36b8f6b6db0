/*
 * A doubt with its id, description and the replies posted to it.
 */
package com.talnenia.connect.model.doubts

data class DoubtItem(
    val doubtId: String? = null,
    val description: String? = null,
    val replies: List<ReplyItem>? = null
)
