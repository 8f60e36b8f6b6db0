/*
 * Lists each chapter of the chosen attempt's analysis with its correct, incorrect and marks
 * counts.
 */
package com.talnenia.connect.ui.parent.analysis

import android.os.Bundle
import com.talnenia.connect.model.chapteranalysismodel.ReqChapterAnalysis

class ChapterAnalysisActivity : AnalysisListActivity("Chapter Analysis") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every element of the reply supplies its chapters; a null chapters list adds no rows.
        load(userService.getChapterAnalysis(token, ReqChapterAnalysis(attemptId))) { subjects ->
            subjects.forEach { subject ->
                subject.chapters.orEmpty().forEach {
                    // Missing counts show as 0, and a missing name shows as blank.
                    addRow(
                        it._id?.name ?: "",
                        "Correct: ${it.correct ?: 0}  Incorrect: ${it.inCorrect ?: 0}  " +
                                "Marks: ${it.marks ?: 0}"
                    )
                }
            }
        }
    }
}
