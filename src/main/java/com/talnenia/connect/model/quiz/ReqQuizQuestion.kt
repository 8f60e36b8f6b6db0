/*
 * Request body naming the attempt whose questions DetailedAnalysisActivity fetches.
 */
package com.talnenia.connect.model.quiz

data class ReqQuizQuestion(
    var attemptId: String? = null
)
