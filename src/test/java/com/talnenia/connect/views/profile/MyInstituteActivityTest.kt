/*
 * Opens MyInstituteActivity for each of a member's two organisations and checks the details shown,
 * the dial and map intents its tiles start, and the snackbars shown when an e-mail address or
 * coordinates are missing. open chooses the organisation before building the screen.
 */
package com.talnenia.connect.views.profile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.connect.talnenia.R
import com.talnenia.connect.TestSupport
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
class MyInstituteActivityTest {

    @Before
    fun setUp() {
        // Asha Verma belongs to Sunrise Academy (org1) and Lakeview Coaching (org2).
        TestSupport.login("9876543210")
    }

    @After
    fun tearDown() {
        TestSupport.tearDown()
    }

    private fun open(org: String): MyInstituteActivity {
        TestSupport.chooseOrg(org)
        return Robolectric.buildActivity(MyInstituteActivity::class.java).setup().get()
    }

    private fun text(activity: MyInstituteActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun detailsShownAndCallOpensTheDialer() {
        val activity = open("org1")
        TestSupport.waitFor { text(activity, R.id.tvInstituteName) == "Sunrise Academy" }
        assertEquals("+91 80 4123 4567", text(activity, R.id.tvPhNumber))
        assertEquals("office@sunrise-academy.example", text(activity, R.id.tvInstMail))
        assertEquals("12 MG Road, Bengaluru 560001", text(activity, R.id.tvInstAddress))
        TestSupport.waitForImage(activity.findViewById(R.id.imgIntituteLogo))

        activity.findViewById<View>(R.id.tvCall).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial URI carries the number exactly as displayed, spaces included, after tel:.
        assertEquals("tel:+91 80 4123 4567", dial.data.toString())

        activity.findViewById<View>(R.id.tvDirections).performClick()
        // The map query is built from the organisation's latitude and longitude, not from its
        // address text.
        assertEquals("http://maps.google.com/maps?q=loc:12.9756,77.6067",
            shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun missingDetailsShowTheirSnackbars() {
        // Lakeview Coaching has no e-mail and no coordinates.
        val activity = open("org2")
        TestSupport.waitFor { text(activity, R.id.tvInstituteName) == "Lakeview Coaching" }
        // Searching from the decor view covers the whole window, wherever the snackbar is
        // attached.
        val root = activity.window.decorView

        activity.findViewById<View>(R.id.tvContact).performClick()
        TestSupport.waitFor { hasText(root, "Email Id  not available") }
        activity.findViewById<View>(R.id.tvDirections).performClick()
        TestSupport.waitFor { hasText(root, "Location  not available") }
        // Neither tap starts an activity when its detail is missing. The e-mail check goes through
        // tvContact, while the other test dials through tvCall.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Walks the tree depth-first and matches a TextView's whole text exactly; any stops at the
     * first match.
     */
    private fun hasText(view: View, text: String): Boolean =
        (view is TextView && view.text.toString() == text) ||
            (view is ViewGroup && (0 until view.childCount).any { hasText(view.getChildAt(it), text) })
}
