/*
 * A daily dose entry: its "_id" and the list of ResponseItem entries.
 */
package com.talnenia.connect.model.dashboard

data class DailyDoseItem(
    val _id: String? = null,
    val response: List<ResponseItem>? = null
)
