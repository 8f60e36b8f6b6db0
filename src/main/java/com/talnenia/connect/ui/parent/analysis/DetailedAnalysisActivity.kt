package com.talnenia.connect.ui.parent.analysis

import android.os.Bundle
import com.talnenia.connect.model.quiz.ReqQuizQuestion

/** Each question of the chosen attempt with the answer given, the right one and the solution. */
class DetailedAnalysisActivity : AnalysisListActivity("Detailed Analysis") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        load(userService.fetchQuizQuestions(token, ReqQuizQuestion(attemptId))) { reply ->
            reply.questions.orEmpty().forEachIndexed { i, it ->
                addRow(
                    "Q${i + 1}. ${it.body}",
                    "Your answer: ${it.attmptedAnswer}\nCorrect answer: ${it.answer}\n" +
                            "Solution: ${it.solution}"
                )
            }
        }
    }
}
