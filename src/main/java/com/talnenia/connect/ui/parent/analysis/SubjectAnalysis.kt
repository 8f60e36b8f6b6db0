/*
 * Shows subject rows from a list cached earlier, without calling the server.
 */
package com.talnenia.connect.ui.parent.analysis

import android.os.Bundle
import com.orhanobut.hawk.Hawk

/** A row per subject of the analysis QuizAnalysisActivity cached in Hawk. */
class SubjectAnalysis : AnalysisListActivity("Subject Analysis") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fully qualified name avoids a clash with this activity's own name; an empty list
        // comes back when nothing is cached, leaving the screen without rows.
        val subjects = Hawk.get<List<com.talnenia.connect.data.model.analysis.SubjectAnalysis>>(
            "subject_analysis_data", emptyList()
        )
        subjects.forEach {
            addRow(
                it.subject,
                "Marks: ${it.marks}\nCorrect: ${it.correct}  Incorrect: ${it.incorrect}  " +
                        "Unattempted: ${it.unattempted}\nTime: ${it.time} sec"
            )
        }
    }
}
