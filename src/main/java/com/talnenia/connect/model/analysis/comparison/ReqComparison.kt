/*
 * Carries the id of the attempt whose scores are compared with the topper's.
 */
package com.talnenia.connect.model.analysis.comparison

data class ReqComparison(
    var attemptId: String? = null
)
