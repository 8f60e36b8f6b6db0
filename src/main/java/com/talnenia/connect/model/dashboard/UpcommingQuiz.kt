/*
 * Wraps the list of UpcomingItem entries under the key "upcoming".
 */
package com.talnenia.connect.model.dashboard

data class UpcommingQuiz(
    val upcoming: List<UpcomingItem>? = null
)
