/*
 * Reply listing an attempt's QuestionS entries; DetailedAnalysisActivity treats null as empty.
 */
package com.talnenia.connect.model.quiz

import com.talnenia.connect.data.model.analysis.QuestionS

data class RespQuizQuestions(
    val questions: List<QuestionS>? = null
)
