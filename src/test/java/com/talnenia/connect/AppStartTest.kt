/*
 * Robolectric test that resolves the launcher activity from the manifest and runs it through a
 * full lifecycle. It checks that the launcher is the OTP login screen. It then renders the window
 * at 1080 by 1920 into a PNG and prints every visible text. Native graphics mode makes the drawn
 * bitmap hold real pixels.
 */
package com.talnenia.connect

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talnenia.connect.ui.login.OtpLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a device does: the manifest's launcher activity, under the Application class.
 * Prints the first screen's texts and draws it to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @After
    fun tearDown() {
        // Stops Koin and resets Picasso so the next test's Application can start them again.
        TestSupport.tearDown()
    }

    @Test
    fun launcherOpensOtpLogin() {
        val app = RuntimeEnvironment.getApplication()
        // Read from PackageManager, so changing the launcher in the manifest changes what this
        // test starts.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(screen, Intent(launch)).setup().get()
        assertEquals(OtpLoginActivity::class.java, activity::class.java)

        val root = activity.window.decorView
        // EXACTLY specs force the same 1080 by 1920 size the bitmap is created with, so the
        // drawing fills it edge to edge.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("First screen: ${activity::class.java.name}")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // EditText extends TextView, so input fields print too, along with their hint.
        if (view is TextView && view.visibility == View.VISIBLE) {
            println("  [${view.text}]" + if (view.hint != null) " hint: ${view.hint}" else "")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
