/*
 * Shared test plumbing. It provides one StubServer per JVM and a direct login that fills the same
 * Prefs and Hawk keys the login screen fills. It also tears down process-wide singletons and
 * offers loops that advance the paused main looper until a condition holds. Tests call tearDown
 * after each case so the next Application starts clean.
 */
package com.talnenia.connect

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import com.orhanobut.hawk.Hawk
import com.pixplicity.easyprefs.library.Prefs
import com.squareup.picasso.Picasso
import com.talnenia.connect.data.model.user.UserSession
import com.talnenia.connect.model.selfonboarding.ReqVerifyOtp
import com.talnenia.connect.retrofit.ApiUtils
import org.junit.Assert.fail
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.time.Duration

/**
 * One stand-in server per test JVM on a free port, with ApiUtils pointed at it. ApiUtils reads its
 * base URL once, so call start() or login() before anything uses ApiUtils.
 */
object TestSupport {
    val server: StubServer by lazy {
        // Port 0 lets the OS pick a free port; the real port is read after start and written into
        // the api.base.url property.
        StubServer(0).also {
            it.start()
            System.setProperty("api.base.url", "http://127.0.0.1:${it.port}/")
        }
    }

    fun start(): StubServer = server

    /** Logs the data user with this phone in through UserService and stores the session as the login screen does. */
    fun login(phone: String): UserSession {
        start()
        val service = ApiUtils.userService
        service.sendOtp("", ReqVerifyOtp(phone)).execute()
        // issuedCode returns the code the send call just made the server issue. The !! on the
        // body, token and user turn a refused login into an immediate exception here.
        val reply = service.verifyOtp("", ReqVerifyOtp(phone, server.issuedCode(phone))).execute().body()!!
        val session = UserSession(reply.token!!, reply.user!!)
        Hawk.put("organisation", session.user.organisations)
        Hawk.put("roleslist", session.user.roles)
        Prefs.putString("token", session.token)
        Prefs.putBoolean("loggedIn", true)
        Prefs.putString("user_id", session.user.id)
        Prefs.putString("userName", session.user.name)
        return session
    }

    /** Ends what the Application started (Koin, Picasso's singleton), as a new process would; call after each test. */
    fun tearDown() {
        // Koin refuses a second startKoin while one is running, so each test's Application needs
        // it stopped first.
        stopKoin()
        val singleton = Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }
        (singleton.get(null) as Picasso?)?.let { singleton.set(null, null); it.shutdown() }
    }

    /**
     * Writes the same Prefs key that Utils.orgId reads.
     */
    fun chooseOrg(orgId: String) = Prefs.putString("my_organization", orgId)

    /** Runs the main looper (where Retrofit callbacks arrive) until the condition holds. */
    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("Condition not met within $timeoutMs ms")
            // The short sleep gives network threads wall-clock time to post their replies. The
            // condition is checked at least once, even with a zero timeout.
            Thread.sleep(20)
        }
    }

    /**
     * Opens the screen and leaves it while holding the main queue, so the server's replies can be
     * posted to it only once the screen is gone; then lets them run.
     */
    fun leaveBeforeTheReplies(controller: ActivityController<*>) {
        // MessageQueue.enqueueMessage locks the queue, so other threads posting replies block
        // until the screen is destroyed. The test thread, which is the main thread here, holds the
        // lock reentrantly, so its own posts go through.
        synchronized(Looper.getMainLooper().queue) { controller.setup().pause().stop().destroy() }
        val end = System.currentTimeMillis() + 1000
        // Idles for a full second of wall time so the held-back replies run against the destroyed
        // screen.
        waitFor { System.currentTimeMillis() > end }
    }

    /** Moves the test clock on until Picasso has handed this view its image (it hands them over in 200 ms batches). */
    fun waitForImage(view: ImageView) = waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        view.drawable is BitmapDrawable
    }
}
