/*
 * Shows a summary of quiz results built from a list of per-subject analysis entries fetched
 * through the view model. It displays total marks, correct and wrong counts, accuracy as a
 * percentage and a progress bar, and the total response time. Each list that arrives from the
 * LiveData is drawn and also stored in Hawk, so that after a state restore it can be redrawn from
 * storage. When launched with "callingactivity" set to "Quiz", a feedback bottom sheet that cannot
 * be dismissed opens first. Four rows start further analysis screens.
 */
package com.talnenia.connect.ui.parent.analysis

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.connect.talnenia.R
import com.orhanobut.hawk.Hawk
import com.pixplicity.easyprefs.library.Prefs
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar
import com.talnenia.connect.data.model.analysis.SubjectAnalysis
import com.talnenia.connect.ui.parent.instructions.quiz.QuizFetchViewModel
import com.talnenia.connect.utils.ToolbarHelper
import com.talnenia.connect.utils.Utils
import com.talnenia.connect.views.quiz.FeedBackBottomSheetFragment

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import org.koin.android.ext.android.inject

class QuizAnalysisActivity : AppCompatActivity() {
    private val quizFetchViewModel: QuizFetchViewModel by inject()
    private val utils: Utils by inject()
    /**
     * Used twice: as the Hawk key for the cached list, and as the boolean flag written to the
     * saved-state bundle.
     */
    private val analysisData = "subject_analysis_data"
    private val toolbarHelper by inject<ToolbarHelper>()
    var percent: Int = 70;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.analysis_new)
        var extras = Bundle()
        if (intent.extras != null) {
            extras = intent.extras
            if (extras.getString("callingactivity") == "Quiz") {
                val ratingFragment =
                    FeedBackBottomSheetFragment()
                Prefs.putString("feedbacktype", "quiz")
                ratingFragment.show(supportFragmentManager, "Rating fragment")
                // Set after show, so the feedback sheet cannot be closed with back or an outside
                // tap.
                ratingFragment.setCancelable(false)
            }
        }
        val tvtoolbarheading:TextView=findViewById(R.id.tvToolbarHeading)
        tvtoolbarheading.text="Analysis"
        val btToolbarBack: LinearLayout = findViewById(R.id.btToolbarBack)
        btToolbarBack.setOnClickListener {
            super.onBackPressed()
        }
        // The request starts before the observer is attached, but LiveData hands its latest value
        // to an observer once it becomes active, so a fast result is not lost.
        quizFetchViewModel.getSubjectAnalysis()
        quizFetchViewModel.subjectAnalysis().observe(this, Observer {
            setData(it)
            // Cached after drawing so onRestoreInstanceState can redraw the same list.
            Hawk.put(analysisData, it)
        })
        quizFetchViewModel.subjectAnalysisError().observe(this, Observer { error -> utils.showError(error) })
        findViewById<RelativeLayout>(R.id.rl_subjects).setOnClickListener {
            // The screen class of this package, not the imported data model of the same name
            val intent= Intent(this,com.talnenia.connect.ui.parent.analysis.SubjectAnalysis::class.java)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.rl_chapter).setOnClickListener {
            val intent= Intent(this,ChapterAnalysisActivity::class.java)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.rl_comparison).setOnClickListener {
            val intent= Intent(this,ComparisonActivity::class.java)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.btDetailedAnalysis).setOnClickListener {
            utils.startNewActivity(this, null, DetailedAnalysisActivity::class.java)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a flag is saved; the list itself stays in Hawk.
        outState.putBoolean(analysisData, true)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState!= null && savedInstanceState.getBoolean(analysisData, false)) {
            // If Hawk has no list, let is skipped and the views keep their layout values.
            Hawk.get<MutableList<SubjectAnalysis>?>(analysisData)?.let { setData(it) }
        }
    }

    /**
     * Sums every entry; an empty list shows zeros, "0%" and "00 min 00 sec ".
     */
    private fun setData(it: List<SubjectAnalysis>) {
        var totalScore = 0
        var correctQues = 0
        var incorrectQues = 0
        var responseTime = 0
        it.forEach { item ->
            totalScore += item.marks
            correctQues += item.correct
            incorrectQues += item.incorrect
            responseTime += item.time
        }
        findViewById<TextView>(R.id.tvTotalScore).text = totalScore.toString()
        findViewById<TextView>(R.id.tvCorrectQuestions).text = correctQues.toString()
        findViewById<TextView>(R.id.tvWrongQuestion).text = incorrectQues.toString()
        // Attempted counts only answers marked correct or incorrect.
        val totalQues = incorrectQues + correctQues
        findViewById<TextView>(R.id.tvQestionsAttempted).text = totalQues.toString()
        // Guards the division, since 0/0 in fDiv would give NaN.
        if (totalQues > 0) {
            // Example: 7 correct of 9 gives 77.777…, shown as "77.78%", while the bar gets 77
            // because toInt truncates.
            val result = fDiv(correctQues,totalQues) * 100
            findViewById<TextView>(R.id.tvpercent).text = "${roundOffDecimal(result)}%"
            findViewById<RoundedHorizontalProgressBar>(R.id.percentChart).progress =
                (result).toInt()
        } else {
            findViewById<TextView>(R.id.tvpercent).text = "0%"
            findViewById<RoundedHorizontalProgressBar>(R.id.percentChart).progress =
                0
        }
        // Example: 3725 seconds gives hour 1, min 2, sec 5, shown as "01 hr 02 min 05 sec ".
        val sec: Int = responseTime % 60
        val min: Int = responseTime % 3600 / 60
        val hour: Int = responseTime / 3600
        val time = if (hour != 0) {
            String.format("%02d hr %02d min %02d sec ", hour, min, sec)
        } else {
            String.format("%02d min %02d sec ", min, sec)
        }
        findViewById<TextView>(R.id.tvResponseTime).text = time
    }

    private fun roundOffDecimal(number: Double): Double {
        val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.ROOT))
        // CEILING rounds up: 77.771 becomes 77.78. Whole values such as 80 are formatted as "80"
        // and come back as 80.0, which the caller shows as "80.0%".
        df.roundingMode = RoundingMode.CEILING
        return df.format(number).toDouble()
    }
    private fun fDiv(numerator: Int, denominator: Int):  Double{
        // Converting to Double before dividing avoids integer division: 2/3 gives 0.666… rather
        // than 0.
        return (numerator.toDouble() / denominator)

    }
}
