/*
 * One subject's name with its list of ChaptersItem results, either possibly null.
 */
package com.talnenia.connect.model.chapteranalysismodel

data class RespChapterAnalysis(
    val subject: String? = null,
    val chapters: List<ChaptersItem>? = null
)
