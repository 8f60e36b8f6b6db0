/*
 * Exercises MyContentActivity for a member of two batches: the first batch's content, downloads
 * held back until storage permission is granted, switching batch through a dialog, course details
 * kept in Prefs and refetched on a CourseEvent, and the toast for an unknown organisation. open
 * chooses the organisation before building and keeps the controller, so tearDown can pause, stop
 * and destroy the screen. setUp clears FirebaseMessaging's topics because its one instance sits in
 * a static field and would carry over earlier subscriptions.
 */
package com.talnenia.connect.views

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.connect.talnenia.R
import com.google.firebase.messaging.FirebaseMessaging
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.TestSupport
import com.talnenia.connect.utils.events.CourseEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyContentActivityTest {
    private lateinit var controller: ActivityController<MyContentActivity>

    @Before
    fun setUp() {
        // Asha Verma: in Sunrise Academy (org1), member of batches b1 and b2.
        TestSupport.login("9876543210")
        FirebaseMessaging.getInstance().topics.clear()
    }

    @After
    fun tearDown() {
        // Stopping unregisters the screen from the process-wide EventBus.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        TestSupport.tearDown()
    }

    private fun open(org: String): MyContentActivity {
        TestSupport.chooseOrg(org)
        controller = Robolectric.buildActivity(MyContentActivity::class.java).setup()
        return controller.get()
    }

    private fun titles(activity: MyContentActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rvContentList)
        // Each attached child is cast straight to TextView, so a row wrapped in another view type
        // would throw; rows not currently laid out are not counted.
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun firstBatchContentListedAndTapDownloadsOncePermitted() {
        val activity = open("org1")
        TestSupport.waitFor { titles(activity) == listOf("Kinematics Notes", "Laws of Motion Worksheet") }
        assertEquals("b1", Prefs.getString("current_batch_id", ""))
        // Both batches are subscribed, each as "Batch-" plus its id, not only the selected b1.
        assertEquals(setOf("Batch-b1", "Batch-b2"), FirebaseMessaging.getInstance().topics)

        val downloads = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val list = activity.findViewById<RecyclerView>(R.id.rvContentList)
        list.getChildAt(0).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        // Without permission the first tap only asks for write and then read storage access, in
        // that order, and queues no download.
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        assertEquals(emptySet<String>(), downloaded(downloads))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        // Robolectric records the request but never answers it, so the result is fed back with the
        // activity's own request code.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        val notes = setOf("/files/kinematics-notes.txt", "/files/kinematics-problems.txt")
        // The tap made before the grant is carried out now, and that one item queues two files.
        assertEquals(notes, downloaded(downloads))

        // With permission held, a tap downloads straight away.
        list.getChildAt(1).performClick()
        assertEquals(notes + "/files/laws-of-motion.txt", downloaded(downloads))
    }

    /** The paths of the URLs queued with the download manager. */
    private fun downloaded(downloads: DownloadManager): Set<String> =
        downloads.query(DownloadManager.Query()).use { c ->
            generateSequence { if (c.moveToNext()) Uri.parse(c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_URI))).path else null }.toSet()
        }

    @Test
    fun choosingABatchInTheDialogListsItsContent() {
        val activity = open("org1")
        TestSupport.waitFor { titles(activity).size == 2 }

        activity.findViewById<TextView>(R.id.select_batch).performClick()
        TestSupport.waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val items = dialog.listView.adapter
        assertEquals(listOf("JEE Morning Batch", "JEE Weekend Batch"), (0 until items.count).map { items.getItem(it) })
        dialog.listView.performItemClick(null, 1, 1)

        TestSupport.waitFor { titles(activity) == listOf("Atomic Structure Summary") }
        assertFalse(dialog.isShowing)
        // Choosing closes the dialog and replaces both the id and the display name of the current
        // batch in Prefs.
        assertEquals("b2", Prefs.getString("current_batch_id", ""))
        assertEquals("JEE Weekend Batch", Prefs.getString("current_batch", ""))
    }

    @Test
    fun firstOfferedCourseStoredWithItsPackageAndACourseEventRefetches() {
        open("org1")
        // Only the package name is waited on; the other course keys are asserted right after it,
        // so they must already be in place by then.
        TestSupport.waitFor { Prefs.getString("quiz_package_name", "") == "JEE-MAIN-FULL" }
        assertEquals("c1", Prefs.getString("quiz_course_id", ""))
        assertEquals("JEE Main 2025", Prefs.getString("current_course", ""))
        assertEquals("pk-jee-main", Prefs.getString("quiz_package_offered", ""))
        assertEquals("ucp-u1-c1", Prefs.getString("quiz_user_course", ""))
        assertEquals("QUIZ", Prefs.getString("quiz_package_id", ""))

        // The screen hears this because it is registered on the default EventBus while started;
        // course c2 brings a different package and user-course record.
        EventBus.getDefault().post(CourseEvent("c2"))
        TestSupport.waitFor { Prefs.getString("quiz_package_name", "") == "JEE-ADV-LITE" }
        assertEquals("ucp-u1-c2", Prefs.getString("quiz_user_course", ""))
    }

    @Test
    fun failedCourseFetchShowsError() {
        open("org-unknown")
        // An organisation id the server does not know ends in this toast, the text shown for a
        // failed course fetch.
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "Could not load courses" }
    }
}
