/*
 * Fetches both scores for the stored attempt and shows them as two rows, yours first.
 */
package com.talnenia.connect.ui.parent.analysis

import android.os.Bundle
import com.talnenia.connect.model.analysis.comparison.ReqComparison
import com.talnenia.connect.model.analysis.comparison.ScoreItem

/** The chosen attempt beside the quiz's topper. */
class ComparisonActivity : AnalysisListActivity("Comparison") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        load(userService.getComparisonData(token, ReqComparison(attemptId))) {
            addScore("You", it.user)
            addScore("Topper", it.topper)
        }
    }

    private fun addScore(who: String, score: ScoreItem?) {
        // A side missing from the reply adds no row, so the screen may show only one row or none.
        if (score == null) return
        // Null numbers print as 0; time is labelled in seconds.
        addRow(
            "$who: ${score.name ?: ""}",
            "Marks: ${score.marks ?: 0}\nCorrect: ${score.correct ?: 0}  " +
                    "Incorrect: ${score.incorrect ?: 0}\nTime: ${score.time ?: 0} sec"
        )
    }
}
