/*
 * A quiz's name and integer duration, both null when absent.
 */
package com.talnenia.connect.model.dashboard

data class QuizDetails(
    val name: String? = null,
    val duration: Int? = null
)
