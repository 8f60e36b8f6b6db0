/*
 * Request body naming the attempt whose chapter-wise analysis is asked for.
 */
package com.talnenia.connect.model.chapteranalysismodel

data class ReqChapterAnalysis(
    var attemptId: String? = null
)
