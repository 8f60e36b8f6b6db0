/*
 * Holds one nullable integer, dailyDoseType, from a daily dose entry.
 */
package com.talnenia.connect.model.dashboard

data class ResponseItem(
    val dailyDoseType: Int? = null
)
