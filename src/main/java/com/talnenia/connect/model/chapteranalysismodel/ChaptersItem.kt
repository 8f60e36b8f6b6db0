/*
 * Holds per-chapter counts, marks and response time, identified by an IdItem.
 */
package com.talnenia.connect.model.chapteranalysismodel

data class ChaptersItem(

	val correct: Int? = null,

	val responseTime: Int? = null,

	val _id: IdItem? = null,

	val marks: Int? = null,

	val inCorrect: Int? = null
)
