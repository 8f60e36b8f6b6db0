/*
 * Binds each attempted quiz's name and marks into a row. A tap writes that attempt's id and quiz
 * id to Prefs and then starts QuizAnalysisActivity. The intent carries no extras, so the next
 * screen receives the chosen attempt only through those keys.
 */
package com.talnenia.connect.views.profile

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.connect.talnenia.R
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.model.score.RespQuizList
import com.talnenia.connect.ui.parent.analysis.QuizAnalysisActivity

/** A row an attempted quiz; a tap opens that attempt's analysis. */
class QuizListAdapter(
    private val context: Context,
    private val list: List<RespQuizList>
) : RecyclerView.Adapter<QuizListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvQuizName: TextView = view.findViewById(R.id.tvQuizName)
        val tvQuizScore: TextView = view.findViewById(R.id.tvQuizScore)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_quiz_score, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val quiz = list[position]
        holder.tvQuizName.text = quiz.name
        // Null marks display as "Score: 0", the same as a real zero.
        holder.tvQuizScore.text = "Score: ${quiz.marks ?: 0}"
        holder.itemView.setOnClickListener {
            // QuizFetchViewModel reads the chosen attempt from these keys.
            Prefs.putString("attempt_id", quiz._id)
            Prefs.putString("quiz_id", quiz.quizId)
            context.startActivity(Intent(context, QuizAnalysisActivity::class.java))
        }
    }

    override fun getItemCount() = list.size
}
