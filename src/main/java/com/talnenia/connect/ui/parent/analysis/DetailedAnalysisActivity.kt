/*
 * Fetches the attempt's questions and adds one row for each, numbered from 1, turning option ids
 * into option text through optionText.
 */
package com.talnenia.connect.ui.parent.analysis

import android.os.Bundle
import com.talnenia.connect.data.model.analysis.QuestionS
import com.talnenia.connect.model.quiz.ReqQuizQuestion

/** Each question of the chosen attempt with the answer given, the right one and the solution. */
class DetailedAnalysisActivity : AnalysisListActivity("Detailed Analysis") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null questions list adds no rows; the index starts at 0, so the first row is labelled
        // Q1, and an answer id that matches no option is printed as the id itself.
        load(userService.fetchQuizQuestions(token, ReqQuizQuestion(attemptId))) { reply ->
            reply.questions.orEmpty().forEachIndexed { i, it ->
                addRow(
                    "Q${i + 1}. ${it.body}",
                    "Your answer: ${optionText(it, it.attmptedAnswer)}\n" +
                            "Correct answer: ${optionText(it, it.answer)}\nSolution: ${it.solution}"
                )
            }
        }
    }

    /** Answers name an option by its id; shows that option's text. */
    private fun optionText(question: QuestionS, optionId: String) =
        question.options.firstOrNull { it.id == optionId }?.body ?: optionId
}
