/*
 * A dashboard doubt: its doubtId and description, both of them nullable.
 */
package com.talnenia.connect.model.dashboard

data class DoubtsItem(
    val doubtId: String? = null,
    val description: String? = null
)
