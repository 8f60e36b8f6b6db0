/*
 * The dashboard reply: daily doses, doubts, upcoming quizzes and topic accuracy, each possibly
 * null.
 */
package com.talnenia.connect.model.dashboard

data class RespDashBoardDetails(
    val dailyDose: List<DailyDoseItem>? = null,
    val doubts: List<DoubtsItem>? = null,
    val upcommingQuiz: UpcommingQuiz? = null,
    val topicAccuracy: TopicAccuracy? = null
)
