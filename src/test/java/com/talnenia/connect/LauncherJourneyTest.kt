/*
 * Drives the real screens against the StubServer. It logs in with a phone number and the code the
 * server issued, picks one of two organisations, reaches the home screen and opens My Institute.
 * Each screen is built from the intent the previous one queued, so the test follows the app's own
 * navigation. waitFor steps the main looper until Retrofit replies and Picasso images have
 * arrived.
 */
package com.talnenia.connect

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.connect.talnenia.R
import com.mukesh.OtpView
import com.talnenia.connect.views.profile.MyInstituteActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A new user's way from the launcher to My Institute, each screen opened from the intent the one before started. */
@RunWith(RobolectricTestRunner::class)
class LauncherJourneyTest {
    /**
     * Kept so tearDown can unregister the home screen, which registers on EventBus in onStart and
     * is never stopped here.
     */
    private var home: Activity? = null

    @After
    fun tearDown() {
        // The home screen stays started, so it is taken off the process-wide EventBus here.
        home?.let { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
        TestSupport.tearDown()
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call returns the
     * next unread one.
     */
    private fun next(activity: Activity): Activity = open(shadowOf(activity).nextStartedActivity)

    @Test
    fun loginChooseOrganisationAndOpenMyInstitute() {
        val phone = "9876543210"
        TestSupport.start()
        val app = RuntimeEnvironment.getApplication()
        val login = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        login.findViewById<EditText>(R.id.phone_number).setText(phone)
        login.findViewById<View>(R.id.send_button).performClick()
        // The progress view hides once the send reply has arrived, so the code has been issued
        // before it is read.
        TestSupport.waitFor { login.findViewById<View>(R.id.progress).visibility == View.GONE }
        login.findViewById<OtpView>(R.id.otp_view).setText(TestSupport.server.issuedCode(phone))
        TestSupport.waitFor { login.isFinishing }

        val organisations = next(login)
        val recycler = organisations.findViewById<RecyclerView>(R.id.organisationRecycler)
        TestSupport.waitFor { recycler.childCount == 2 }
        // single fails unless exactly one row shows that name.
        val sunrise = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.org_name).text == "Sunrise Academy" }
        TestSupport.waitForImage(sunrise.findViewById(R.id.org_logo))
        sunrise.performClick()
        TestSupport.waitFor { organisations.isFinishing }

        // Inside its own initializer the local name is not yet in scope, so home = it sets the
        // field that tearDown reads.
        val home = next(organisations).also { home = it }
        home.findViewById<View>(R.id.tvMyInstitute).performClick()
        val institute = next(home)
        assertEquals(MyInstituteActivity::class.java, institute::class.java)
        TestSupport.waitFor { institute.findViewById<TextView>(R.id.tvInstituteName).text == "Sunrise Academy" }
        TestSupport.waitForImage(institute.findViewById(R.id.imgIntituteLogo))
    }
}
