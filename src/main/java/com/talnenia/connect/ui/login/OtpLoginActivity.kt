/*
 * Runs a two-step phone login: the send button asks the view model to issue an OTP for the typed
 * number, and finishing the OTP entry submits that number with the code. Results come back through
 * four LiveData streams observed here, tied to this activity's lifecycle. A user result is stored
 * in Hawk and Prefs, then the screen hands off to organisation selection. Errors restore the send
 * button, and the loader stream hides the progress bar.
 */
package com.talnenia.connect.ui.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.connect.talnenia.R
import com.mukesh.OnOtpCompletionListener
import com.mukesh.OtpView
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.ui.organisation.SelectOrganisation
import com.talnenia.connect.utils.Utils

import org.koin.android.ext.android.inject

class OtpLoginActivity : AppCompatActivity(), OnOtpCompletionListener {

    private val loginViewModel by inject<LoginViewModel>()
    private val utils by inject<Utils>()

    override fun onOtpCompleted(otp: String?) {
        otp?.let {
            // The phone field is read again when the OTP is completed, so a number edited after
            // the OTP was requested is the one sent with the code.
            loginViewModel.makeLoginOnServer(findViewById<EditText>(R.id.phone_number).text.toString(), it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_login)

        findViewById<OtpView>(R.id.otp_view).setOtpCompletionListener(this)

        findViewById<TextView>(R.id.tvToolbarHeading).text = "OTP"
        findViewById<LinearLayout>(R.id.btToolbarBack).setOnClickListener {
            super.onBackPressed()
        }

        findViewById<ImageView>(R.id.send_button).setOnClickListener {
            // The button stays hidden while a request is pending; only the userError observer
            // makes it visible again.
            findViewById<ImageView>(R.id.send_button).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            loginViewModel.getOtpFromServer(findViewById<EditText>(R.id.phone_number).text.toString())
        }

        loginViewModel.userResult().observe(this, Observer { it ->
            if (it != null) {
                utils.showMessage("Welcome ")
                Logger.d("Token received")
                // Organisations and roles go to Hawk, while the token and plain user fields go to
                // Prefs.
                Hawk.put("organisation", it.user.organisations)
                Hawk.put("roleslist", it.user.roles)
                Prefs.putString("token", it.token)
                Prefs.putString("user_id", it.user.id)
                Prefs.putString("userName", it.user.name)
                Prefs.putBoolean("loggedIn", true)
                Prefs.putBoolean("NotShownWelcomeActivity", true)
                utils.startNewActivity(this, null, SelectOrganisation::class.java)
                // Finishing removes the login screen from the back stack, so back from
                // SelectOrganisation does not return here.
                finish()
                Logger.d(it)
            } else {
                utils.showError("Unable to get user")
            }
        })

        loginViewModel.userError().observe(this, Observer {
            // A null error emission is ignored.
            it?.let {
                findViewById<ImageView>(R.id.send_button).visibility = View.VISIBLE
                utils.showError(it)
            }
        })

        loginViewModel.loginOtpSuccess().observe(this, Observer { it ->
            if (it.message.contentEquals("otp_verified")) {
                utils.showMessage("Otp Verification Successful")
            }
        })

        loginViewModel.userLoader().observe(this, Observer {
            // The bar is hidden on every emission, whatever value it carries.
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        })

    }
}
