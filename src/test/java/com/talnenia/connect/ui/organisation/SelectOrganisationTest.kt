/*
 * Checks what a tap on an organisation row does, depending on the logged-in user's role there.
 * Role 1 stores the organisation and its visibility flags in Prefs, subscribes to its notification
 * topic and opens the home screen. Role 3, or no role at all, shows a denial message, brings the
 * list back and stores nothing. Login runs directly through TestSupport, so no login screen is
 * involved.
 */
package com.talnenia.connect.ui.organisation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.connect.talnenia.R
import com.google.firebase.messaging.FirebaseMessaging
import com.orhanobut.hawk.Hawk
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.TestSupport
import com.talnenia.connect.data.model.analysis.Roles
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

@RunWith(RobolectricTestRunner::class)
class SelectOrganisationTest {

    @Before
    fun setUp() {
        // Asha Verma: role 1 in Sunrise Academy (org1), role 3 in Lakeview Coaching (org2).
        TestSupport.login("9876543210")
        // Clears subscriptions left by earlier tests so the topic assertions see only this test's.
        FirebaseMessaging.getInstance().topics.clear()
    }

    @After
    fun tearDown() {
        TestSupport.tearDown()
    }

    /** Opens the screen and taps the row showing this organisation's name. */
    private fun tapOrganisation(name: String): SelectOrganisation {
        val activity = Robolectric.buildActivity(SelectOrganisation::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.organisationRecycler)
        // Two rows means the organisation list from the login has been bound.
        TestSupport.waitFor { recycler.childCount == 2 }
        val row = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.org_name).text == name }
        row.performClick()
        return activity
    }

    @Test
    fun roleOneStoresRightsSubscribesAndOpensHome() {
        val activity = tapOrganisation("Sunrise Academy")
        TestSupport.waitFor { activity.isFinishing }

        assertEquals("org1", Prefs.getString("my_organization", ""))
        assertTrue(Prefs.getBoolean("DASHBOADVISIBLITY", false))
        assertTrue(Prefs.getBoolean("QUIZVISIBLITY", false))
        assertFalse(Prefs.getBoolean("EVENTSVISIBLITY", true))  // sent with no status
        assertFalse(Prefs.getBoolean("ATTENDANCEVISIBLITY", true))
        assertFalse(Prefs.getBoolean("chatvisiblity", true))
        // Matches FirebaseHelper's type-hyphen-id topic format for org1.
        assertEquals(setOf("Organisation-org1"), FirebaseMessaging.getInstance().topics)
        assertEquals("com.talnenia.connect.views.homepage.HomepageActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun otherRoleIsRefusedAndTheListShownAgain() {
        val activity = tapOrganisation("Lakeview Coaching")
        // Searches the whole window for the text, since the denial message is not read from a
        // known view id.
        TestSupport.waitFor { findText(activity.window.decorView, "Access Denied, Admin cannot login") }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.main_org).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pb).visibility)
        // No organisation id is stored after a refused tap.
        assertEquals("", Prefs.getString("my_organization", ""))
        assertTrue(FirebaseMessaging.getInstance().topics.isEmpty())
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun organisationWithoutARoleIsRefusedAndTheListShownAgain() {
        // Overwrites the login's roles so that org2 has no role entry at all.
        Hawk.put("roleslist", listOf(Roles("org1", 1)))
        val activity = tapOrganisation("Lakeview Coaching")
        // findText needs an exact match, so this message is exactly "Access Denied", without the
        // admin wording of the role-3 case.
        TestSupport.waitFor { findText(activity.window.decorView, "Access Denied") }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.main_org).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pb).visibility)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun findText(view: View, text: String): Boolean =
        (view is TextView && view.text.toString() == text) ||
            (view is ViewGroup && (0 until view.childCount).any { findText(view.getChildAt(it), text) })
}
