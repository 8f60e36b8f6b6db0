/*
 * Hosts the dashboard fragment in homeContainer and opens My Content, My Score or My Institute
 * from three text views. It listens on the default EventBus only between onStart and onStop. A
 * PaymentResult posted while the screen is started opens My Score; one posted while it is stopped
 * reaches no subscriber here.
 */
package com.talnenia.connect.views.homepage

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.connect.talnenia.R
import com.talnenia.connect.utils.Utils
import com.talnenia.connect.utils.events.PaymentResult
import com.talnenia.connect.views.MyContentActivity
import com.talnenia.connect.views.dashboard.DashBoardNewFragment
import com.talnenia.connect.views.profile.MyInstituteActivity
import com.talnenia.connect.views.profile.MyScoreActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

/** The main screen: the dashboard and the ways to My Content, My Score and My Institute. */
class HomepageActivity : AppCompatActivity() {
    private val utils by inject<Utils>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homepage)
        // After recreation the FragmentManager restores the dashboard itself; replacing it again
        // would swap the restored instance and its state for a fresh one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.homeContainer, DashBoardNewFragment())
                .commit()
        }
        findViewById<TextView>(R.id.tvMyContent).setOnClickListener {
            utils.startNewActivity(this, null, MyContentActivity::class.java)
        }
        findViewById<TextView>(R.id.tvMyScore).setOnClickListener {
            utils.startNewActivity(this, null, MyScoreActivity::class.java)
        }
        findViewById<TextView>(R.id.tvMyInstitute).setOnClickListener {
            utils.startNewActivity(this, null, MyInstituteActivity::class.java)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop so the screen is registered at most once, since
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** The dashboard's "view ongoing" tap: open the quiz list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentResult(event: PaymentResult) {
        // The event's success flag is never read; every PaymentResult opens the same screen.
        utils.startNewActivity(this, null, MyScoreActivity::class.java)
    }
}
