/*
 * Checks DashBoardNewFragment's drawing rules by calling its setters directly on the fragment that
 * HomepageActivity places in homeContainer. The setters get model objects built in the test, so
 * the expected text, colours and ticks follow from those values alone.
 */
package com.talnenia.connect.views.dashboard

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.connect.talnenia.R
import com.talnenia.connect.TestSupport
import com.talnenia.connect.model.dashboard.DailyDoseItem
import com.talnenia.connect.model.dashboard.QuizDetails
import com.talnenia.connect.model.dashboard.ResponseItem
import com.talnenia.connect.model.dashboard.TopicAccuracy
import com.talnenia.connect.model.dashboard.UpcomingItem
import com.talnenia.connect.views.homepage.HomepageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboard's drawing rules; nobody is logged in, so the server's replies (401) draw nothing. */
@RunWith(RobolectricTestRunner::class)
class DashBoardNewFragmentTest {
    private lateinit var fragment: DashBoardNewFragment

    @Before
    fun setUp() {
        TestSupport.start()
        val activity = Robolectric.buildActivity(HomepageActivity::class.java).setup().get()
        // The cast throws if homeContainer holds any other fragment after setup.
        fragment = activity.supportFragmentManager.findFragmentById(R.id.homeContainer) as DashBoardNewFragment
    }

    @After
    fun tearDown() {
        TestSupport.tearDown()
    }

    @Test
    fun topicColourBands() {
        val green = Color.parseColor("#44f0a0")
        val yellow = Color.parseColor("#ffc848")
        val red = Color.parseColor("#ff7e62")
        // Bands: above 75 green, 51 to 75 yellow, 50.9 and below red. The text keeps up to two
        // decimals, so 83.33333 shows as 83.33% while 75.0 keeps its single zero.
        for ((accuracy, shown, colour) in listOf(
            Triple(83.33333, "83.33%", green), Triple(75.9, "75.9%", green), Triple(75.0, "75.0%", yellow),
            Triple(51.0, "51.0%", yellow), Triple(50.9, "50.9%", red), Triple(0.0, "0.0%", red)
        )) {
            // One set of views is redrawn on every pass, so each call must set both text and
            // colour rather than rely on the previous state.
            fragment.setTopicData(TopicAccuracy("Optics", accuracy))
            val percent = fragment.requireView().findViewById<TextView>(R.id.tvTopicPercent)
            assertEquals(shown, percent.text.toString())
            assertEquals("colour for $accuracy", colour, percent.currentTextColor)
        }
    }

    @Test
    fun dailyDoseTicksOnlyTodaysTypes() {
        // Only the entry dated the fragment's own currentDate counts; the older entry's types 1
        // and 2 tick nothing.
        fragment.setDailyDoseDetails(listOf(
            DailyDoseItem("01-01-2000", listOf(ResponseItem(1), ResponseItem(2))),
            DailyDoseItem(fragment.currentDate, listOf(ResponseItem(3)))
        ))
        val ticked = listOf(R.id.imgTickOne, R.id.imgTickTwo, R.id.imgTickThree).map {
            shadowOf(fragment.requireView().findViewById<ImageView>(it).drawable).createdFromResId ==
                R.drawable.ic_check_circle_24_px
        }
        // Today's type 3 ticks the middle slot, not the third.
        assertEquals(listOf(false, true, false), ticked)
    }

    @Test
    fun thirdUpcomingQuizGetsItsOwnName() {
        fragment.setUpcomingQuizData(listOf("A", "B", "C").map { UpcomingItem(QuizDetails(it, 30)) })
        val name = fragment.requireView().findViewById<TextView>(R.id.tvNameThree)
        assertEquals("C", name.text.toString())
    }
}
