/*
 * Request body naming the attempt, by id, whose subject analysis is wanted.
 */
package com.talnenia.connect.model.analysis

data class ReqSubjectAnalysis(
    var attemptId: String? = null
)
