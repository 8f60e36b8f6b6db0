/*
 * Builds HomepageActivity for a signed-in member and checks the dashboard filled from the server,
 * the screens its tiles start, and that events posted after it stops start nothing. The controller
 * is lazy and shared by the tests, the helpers and tearDown, so all of them work on the same
 * activity instance.
 */
package com.talnenia.connect.views.homepage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.connect.talnenia.R
import com.talnenia.connect.TestSupport
import com.talnenia.connect.utils.events.PaymentResult
import com.talnenia.connect.views.doubt.DoubtsReplyActivity
import com.talnenia.connect.views.profile.MyScoreActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomepageActivityTest {
    private val controller by lazy { Robolectric.buildActivity(HomepageActivity::class.java) }

    @Before
    fun setUp() {
        // Asha Verma (org1): two doubts, daily-dose types 1 and 2 today and 3 yesterday, two quizzes ahead.
        TestSupport.login("9876543210")
        TestSupport.chooseOrg("org1")
    }

    @After
    fun tearDown() {
        // The default EventBus lives for the whole process, so a screen left registered would keep
        // receiving events posted in later tests.
        if (EventBus.getDefault().isRegistered(controller.get())) EventBus.getDefault().unregister(controller.get())
        TestSupport.tearDown()
    }

    private fun text(id: Int) = controller.get().findViewById<TextView>(id).text.toString()

    private fun ticked(id: Int) = shadowOf(controller.get().findViewById<ImageView>(id).drawable)
        .createdFromResId == R.drawable.ic_check_circle_24_px

    @Test
    fun dashboardDrawnFromTheServer() {
        val activity = controller.setup().get()
        TestSupport.waitFor { text(R.id.tvNameOne) == "Chemistry Mock Test" }
        assertEquals("Asha Verma", text(R.id.tvExpand))
        // Today's types 1 and 2 tick slots one and three; yesterday's type 3 leaves the middle
        // slot empty.
        assertEquals(listOf(true, false, true), listOf(R.id.imgTickOne, R.id.imgTickTwo, R.id.imgTickThree).map { ticked(it) })
        assertEquals("Why is a projectile's range largest at 45 degrees?", text(R.id.tvQueAsked))
        assertEquals("45 mins", text(R.id.tvDurationOne))
        assertEquals("Full Syllabus Test", text(R.id.tvNameTwo))
        // With only two quizzes ahead, the third card is GONE.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.uqCardThree).visibility)
        assertEquals("Kinematics", text(R.id.tvTopicName))
        assertEquals("50.0%", text(R.id.tvTopicPercent))

        activity.findViewById<View>(R.id.view_doubts).performClick()
        val doubt = shadowOf(activity).nextStartedActivity
        assertEquals(DoubtsReplyActivity::class.java.name, doubt.component!!.className)
        // The doubt on the card goes out as d2 in the VENUE_NAME extra, the same key
        // DoubtsReplyActivityTest opens that screen with.
        assertEquals("d2", doubt.getStringExtra("VENUE_NAME"))
    }

    @Test
    fun viewOngoingOpensMyScoreWhileStarted() {
        val activity = controller.setup().get()
        activity.findViewById<View>(R.id.llViewOngoing).performClick()
        assertEquals(MyScoreActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        controller.pause().stop()
        EventBus.getDefault().post(PaymentResult(false))
        // nextStartedActivity removes what it returns, so after the check above, null means the
        // PaymentResult started nothing new.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun leavingBeforeTheDashboardArrivesDoesNotCrash() {
        TestSupport.leaveBeforeTheReplies(controller)
    }
}
