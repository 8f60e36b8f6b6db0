/*
 * Drives OtpLoginActivity against the StubServer. A correct code stores the session in Prefs and
 * Hawk and moves on to SelectOrganisation. A refused code leaves the screen open and storage
 * untouched, and an unregistered number shows the server's message. Robolectric gives each test
 * fresh app data, so nothing carries over between cases.
 */
package com.talnenia.connect.ui.login

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import com.connect.talnenia.R
import com.mukesh.OtpView
import com.orhanobut.hawk.Hawk
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.TestSupport
import com.talnenia.connect.data.model.analysis.Roles
import com.talnenia.connect.data.model.user.Organisation
import com.talnenia.connect.ui.organisation.SelectOrganisation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OtpLoginActivityTest {
    private val phone = "9876543210"

    @Before
    fun setUp() {
        TestSupport.start()
    }

    @After
    fun tearDown() {
        TestSupport.tearDown()
    }

    /** Types the number, taps send and waits for the reply; returns the screen and the code the server issued. */
    private fun requestCode(): Pair<OtpLoginActivity, String> {
        val activity = Robolectric.buildActivity(OtpLoginActivity::class.java).setup().get()
        val progress = activity.findViewById<ProgressBar>(R.id.progress)
        assertEquals(View.GONE, progress.visibility)
        activity.findViewById<EditText>(R.id.phone_number).setText(phone)
        activity.findViewById<View>(R.id.send_button).performClick()
        // The reply cannot be handled before the paused main looper runs, so the progress is still
        // visible right after the tap.
        assertEquals(View.VISIBLE, progress.visibility)
        TestSupport.waitFor { progress.visibility == View.GONE }
        return activity to TestSupport.server.issuedCode(phone)!!
    }

    @Test
    fun numberAndCodeLogInStoreTheSessionAndOpenSelectOrganisation() {
        val (activity, code) = requestCode()
        // Entering the full code is enough, with no button tapped; the test then waits for the
        // screen to finish.
        activity.findViewById<OtpView>(R.id.otp_view).setText(code)
        TestSupport.waitFor { activity.isFinishing }

        assertTrue(ShadowToast.showedToast("Otp Verification Successful"))
        assertTrue(Prefs.getString("token", "").isNotEmpty())
        assertEquals("u1", Prefs.getString("user_id", ""))
        assertEquals("Asha Verma", Prefs.getString("userName", ""))
        // Organisations are compared by id only, while the roles list relies on Roles equality.
        assertEquals(listOf("org1", "org2"), Hawk.get<List<Organisation>>("organisation").map { it.id })
        assertEquals(listOf(Roles("org1", 1), Roles("org2", 3)), Hawk.get<List<Roles>>("roleslist"))
        assertEquals(SelectOrganisation::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusedCodeShowsTheServersErrorAndStaysOnLogin() {
        val (activity, code) = requestCode()
        // Adds one modulo a million and pads to six digits, so the result always differs from the
        // real code: 000123 gives 000124, and 999999 gives 000000.
        val wrong = "%06d".format((code.toInt() + 1) % 1_000_000)
        activity.findViewById<OtpView>(R.id.otp_view).setText(wrong)
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "Invalid OTP" }

        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        // An unchanged token shows that a refused code stores nothing.
        assertEquals("", Prefs.getString("token", ""))
    }

    @Test
    fun unknownNumberShowsTheErrorAndSendAgain() {
        val activity = Robolectric.buildActivity(OtpLoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.phone_number).setText("9000000000")
        activity.findViewById<View>(R.id.send_button).performClick()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "No user is registered with this number" }
        // The send button stays visible so another number can be tried.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.send_button).visibility)
    }
}
