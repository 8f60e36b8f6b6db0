/*
 * Holds one subject's question counts, marks and time; every field is nullable and defaults to
 * null.
 */
package com.talnenia.connect.model.analysis

data class RespSubjectAnalysis(

    val correct: Int? = null,
    val incorrect: Int? = null,
    val subject: String? = null,
    val unattempted: Int? = null,
    val notVisited: Int? = null,
    val id: String? = null,
    val marks: Int? = null,
    val time: Int? = null,
    val totalQuestion: Int? = null
)
