/*
 * One quiz entry: record id, quizId, name and integer marks.
 */
package com.talnenia.connect.model.score

data class RespQuizList(
    val _id: String? = null,
    val quizId: String? = null,
    val name: String? = null,
    val marks: Int? = null
)
