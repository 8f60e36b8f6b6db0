/*
 * Opens DoubtsReplyActivity for a signed-in member with doubt d2 passed in the VENUE_NAME extra.
 * It checks the question text and a reply list of two rows, whose second row joins the replier's
 * name and the reply with a colon.
 */
package com.talnenia.connect.views.doubt

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.connect.talnenia.R
import com.talnenia.connect.TestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DoubtsReplyActivityTest {
    @After
    fun tearDown() {
        TestSupport.tearDown()
    }

    @Test
    fun doubtShownWithItsReply() {
        TestSupport.login("9876543210")
        TestSupport.chooseOrg("org1")
        val intent = Intent(RuntimeEnvironment.getApplication(), DoubtsReplyActivity::class.java)
            .putExtra("VENUE_NAME", "d2")
        val activity = Robolectric.buildActivity(DoubtsReplyActivity::class.java, intent).setup().get()
        val replies = activity.findViewById<LinearLayout>(R.id.llReplies)
        TestSupport.waitFor { replies.childCount == 2 }
        assertEquals("Why is a projectile's range largest at 45 degrees?",
            activity.findViewById<TextView>(R.id.tvDoubt).text.toString())
        assertEquals("Mr. Rao: Range = u^2 sin 2a / g, and sin 2a is largest (1) at a = 45 degrees.",
            (replies.getChildAt(1) as TextView).text.toString())
    }
}
