/*
 * Covers MyScoreActivity for two signed-in users of the same organisation. One has a single
 * attempt, listed with its quiz name and score, and tapping it stores the attempt and quiz ids and
 * starts QuizAnalysisActivity. The other has no attempts, so the empty view shows in place of the
 * list and its progress bar.
 */
package com.talnenia.connect.views.profile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.connect.talnenia.R
import com.google.android.material.tabs.TabLayout
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.TestSupport
import com.talnenia.connect.ui.parent.analysis.QuizAnalysisActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyScoreActivityTest {

    @After
    fun tearDown() {
        TestSupport.tearDown()
    }

    private fun open(phone: String): MyScoreActivity {
        TestSupport.login(phone)
        TestSupport.chooseOrg("org1")
        return Robolectric.buildActivity(MyScoreActivity::class.java).setup().get()
    }

    @Test
    fun attemptsListedAndTapOpensItsAnalysis() {
        // Asha Verma attempted q1 (att1): qn1 and qn3 right at 4 marks each.
        val activity = open("9876543210")
        assertEquals("Quizzes", activity.findViewById<TabLayout>(R.id.scoreTab).getTabAt(0)!!.text)
        // The ?. keeps the condition false, rather than throwing, while findViewById still returns
        // null.
        TestSupport.waitFor { activity.findViewById<RecyclerView>(R.id.rvQuizList)?.childCount == 1 }
        val row = activity.findViewById<RecyclerView>(R.id.rvQuizList).getChildAt(0)
        assertEquals("Physics and Chemistry Test 1", row.findViewById<TextView>(R.id.tvQuizName).text.toString())
        assertEquals("Score: 8", row.findViewById<TextView>(R.id.tvQuizScore).text.toString())

        row.performClick()
        // These are the same Prefs keys QuizAnalysisActivityTest sets to open this attempt, so the
        // two screens agree on them.
        assertEquals("att1", Prefs.getString("attempt_id", ""))
        assertEquals("q1", Prefs.getString("quiz_id", ""))
        assertEquals(QuizAnalysisActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun noAttemptsShowsTheNoQuizView() {
        // Kabir Singh has attempted nothing.
        val activity = open("9876543213")
        TestSupport.waitFor { activity.findViewById<View>(R.id.ll_noQuizList)?.visibility == View.VISIBLE }
        // GONE rather than INVISIBLE, so neither takes up layout space beside the empty view.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rvQuizList).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pbquizList).visibility)
    }

    @Test
    fun leavingBeforeTheListArrivesDoesNotCrash() {
        TestSupport.login("9876543210")
        TestSupport.chooseOrg("org1")
        // The controller goes in unbuilt, after sign-in and organisation are chosen just as open
        // does.
        TestSupport.leaveBeforeTheReplies(Robolectric.buildActivity(MyScoreActivity::class.java))
    }
}
