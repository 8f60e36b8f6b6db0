/*
 * An upcoming quiz: its QuizDetails and the scheduleStart string.
 */
package com.talnenia.connect.model.dashboard

data class UpcomingItem(
    val quizDetails: QuizDetails? = null,
    val scheduleStart: String? = null
)
