/*
 * Comparison reply: the user's score and the topper's, each possibly null.
 */
package com.talnenia.connect.model.analysis.comparison

data class RespComparison(
    val user: ScoreItem? = null,
    val topper: ScoreItem? = null
)
