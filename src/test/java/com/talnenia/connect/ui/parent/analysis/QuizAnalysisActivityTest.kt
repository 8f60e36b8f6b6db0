/*
 * Drives QuizAnalysisActivity under Robolectric and checks the totals drawn for a chosen attempt,
 * their percentage and time formats, the hand-off to DetailedAnalysisActivity and the closing of
 * the rating sheet. Each test first stores its inputs, either Prefs ids after login and chooseOrg
 * or a Hawk cache with a saved-state Bundle, and only then builds the screen. tearDown also
 * restores the JVM-wide default locale, because one test switches it to German and later tests in
 * the same process would inherit it.
 */
package com.talnenia.connect.ui.parent.analysis

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.connect.talnenia.R
import com.orhanobut.hawk.Hawk
import com.pixplicity.easyprefs.library.Prefs
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar
import com.talnenia.connect.TestSupport
import com.talnenia.connect.data.model.analysis.SubjectAnalysis
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class QuizAnalysisActivityTest {
    /**
     * Read when the test instance is created, before any test body changes the default.
     */
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        TestSupport.start()
    }

    @After
    fun tearDown() {
        TestSupport.tearDown()
        Locale.setDefault(locale)
    }

    /** Signs Asha in and chooses her attempt att1 as My Score's list does. */
    private fun chooseAttempt() {
        TestSupport.login("9876543210")
        TestSupport.chooseOrg("org1")
        Prefs.putString("attempt_id", "att1")
        Prefs.putString("quiz_id", "q1")
    }

    private fun QuizAnalysisActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheTotalsOfTheChosenAttempt() {
        chooseAttempt()
        Locale.setDefault(Locale.GERMANY)  // a comma decimal separator
        val activity = Robolectric.buildActivity(QuizAnalysisActivity::class.java).setup().get()
        TestSupport.waitFor { activity.text(R.id.tvTotalScore).isNotEmpty() }
        // att1: Physics 2 right (8 marks) and 1 wrong, Chemistry one seen but unanswered; 145 s
        assertEquals("8", activity.text(R.id.tvTotalScore))
        assertEquals("2", activity.text(R.id.tvCorrectQuestions))
        assertEquals("1", activity.text(R.id.tvWrongQuestion))
        assertEquals("3", activity.text(R.id.tvQestionsAttempted))
        // 2 right of 3 attempted: 2 / 3 × 100 = 66.666…, shown to two places as 66.67, and with a
        // dot even under the German default set above.
        assertEquals("66.67%", activity.text(R.id.tvpercent))
        // The bar takes the whole-number part, 66, not the rounded 67.
        assertEquals(66, activity.findViewById<RoundedHorizontalProgressBar>(R.id.percentChart).progress)
        // 145 s = 2 × 60 + 25, zero-padded and ending in a space, with no hour part below an hour.
        assertEquals("02 min 25 sec ", activity.text(R.id.tvResponseTime))
    }

    @Test
    fun nothingAttemptedShowsZeroPercentAndAnHourShowsItsPart() {
        // A recreated screen redraws from the analysis cached in Hawk.
        Hawk.put("subject_analysis_data", listOf(SubjectAnalysis(unattempted = 4, time = 3600)))
        // The saved state's flag under the cache key marks a recreation; no one is signed in here,
        // so the expected values follow from the cached SubjectAnalysis alone.
        val saved = Bundle().apply { putBoolean("subject_analysis_data", true) }
        val activity = Robolectric.buildActivity(QuizAnalysisActivity::class.java).setup(saved).get()
        assertEquals("0", activity.text(R.id.tvQestionsAttempted))
        assertEquals("0%", activity.text(R.id.tvpercent))
        // 3600 s is exactly one hour, so the hour part appears with 00 minutes and 00 seconds.
        assertEquals("01 hr 00 min 00 sec ", activity.text(R.id.tvResponseTime))
    }

    @Test
    fun detailedAnalysisTileShowsTheAnswers() {
        chooseAttempt()
        val analysis = Robolectric.buildActivity(QuizAnalysisActivity::class.java).setup().get()
        analysis.findViewById<View>(R.id.btDetailedAnalysis).performClick()
        val started = shadowOf(analysis).nextStartedActivity
        assertEquals(DetailedAnalysisActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(DetailedAnalysisActivity::class.java, started).setup().get()
        TestSupport.waitFor { detail.findViewById<LinearLayout>(R.id.llAnalysisRows).childCount == 5 }
        val second = detail.findViewById<LinearLayout>(R.id.llAnalysisRows).getChildAt(1)
        val lines = second.findViewById<TextView>(R.id.tvRowDetail).text.toString()
        assertTrue(lines, lines.startsWith("Your answer: Acceleration\nCorrect answer: Displacement"))
    }

    @Test
    fun quizFeedbackSheetClosesOnceTheRatingIsSent() {
        chooseAttempt()
        // With the callingactivity extra set to "Quiz", the sheet tagged "Rating fragment" is
        // already attached right after setup, hence the !! on the lookup.
        val intent = Intent().putExtra("callingactivity", "Quiz")
        val activity = Robolectric.buildActivity(QuizAnalysisActivity::class.java, intent).setup().get()
        val sheet = activity.supportFragmentManager.findFragmentByTag("Rating fragment")!!
        sheet.requireView().findViewById<RatingBar>(R.id.rbFeedback).rating = 4f
        sheet.requireView().findViewById<Button>(R.id.btSendFeedback).performClick()
        TestSupport.waitFor { activity.supportFragmentManager.findFragmentByTag("Rating fragment") == null }
    }
}
