/*
 * One person's result: name, marks, correct and incorrect counts, and time.
 */
package com.talnenia.connect.model.analysis.comparison

data class ScoreItem(
    val name: String? = null,
    val marks: Int? = null,
    val correct: Int? = null,
    val incorrect: Int? = null,
    val time: Int? = null
)
