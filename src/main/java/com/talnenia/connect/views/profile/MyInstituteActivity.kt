/*
 * Shows the details of the institute whose id is stored in Prefs, and turns its phone, email and
 * coordinates into dial, share and map actions. onCreate sets up the toolbar and three buttons,
 * and callMyInstituteApi sends the org id with a bearer token. On a 200 reply it fills the logo
 * and text views and stores the contact values. The phno, email, lat and long fields are the only
 * state shared between that callback and the button handlers. Each field starts blank, so a tap
 * before the reply arrives, or when the reply lacks that value, shows a snack message instead of
 * launching anything.
 */
package com.talnenia.connect.views.profile

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.connect.talnenia.R
import com.pixplicity.easyprefs.library.Prefs
import com.squareup.picasso.Picasso
import com.talnenia.connect.model.myinstitute.ReqMyInstituteDetail
import com.talnenia.connect.model.myinstitute.RespMyinstituteDetails
import com.talnenia.connect.retrofit.ApiUtils
import com.talnenia.connect.retrofit.UserService
import com.talnenia.connect.utils.Utils
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyInstituteActivity : AppCompatActivity() {
    private val utils by inject<Utils>()

    val userService: UserService = ApiUtils.getUserService()
    /**
     * These four values stay empty until a successful reply supplies them, and the click handlers
     * check each one with isNotBlank before acting.
     */
    var phno = ""
    var email = ""
    var lat = ""
    var long = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_institute)
        // Retrofit delivers the callback on the main thread on Android, so it cannot run until
        // onCreate returns and the listeners below are already set.
        callMyInstituteApi()
        val tvToolbarHeading = findViewById<TextView>(R.id.tvToolbarHeading)
        tvToolbarHeading.text = "My Institute"
        val btToolbarBack = findViewById<LinearLayout>(R.id.btToolbarBack)
        btToolbarBack.setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvCall).setOnClickListener {
            if (phno.isNotBlank()) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$phno")
                startActivity(intent)
            } else {
                val llInstitute = findViewById<LinearLayout>(R.id.llInstitute)
                utils.showSnack("Contact no. not available", llInstitute)
            }

        }
        findViewById<TextView>(R.id.tvContact).setOnClickListener {
            if (email.isNotBlank()) {
                val emailIntent = Intent(Intent.ACTION_SEND)
                // A wildcard type with EXTRA_EMAIL as a one-element array lets any app that
                // accepts ACTION_SEND offer itself. When resolveActivity finds no such app, the
                // tap does nothing.
                emailIntent.type = "*/*"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                if (emailIntent.resolveActivity(packageManager) != null) {
                    startActivity(emailIntent)
                }
            } else {
                val llInstitute = findViewById<LinearLayout>(R.id.llInstitute)
                utils.showSnack("Email Id  not available", llInstitute)
            }
        }
        findViewById<TextView>(R.id.tvDirections).setOnClickListener {
            if(lat.isNotBlank() && long.isNotBlank()) {
                // The URI uses the q=loc:lat,long form. For example, lat 12.9 and long 77.6 give
                // q=loc:12.9,77.6, with both strings inserted exactly as stored.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?q=loc:${lat},${long}")
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Prefer the Google Maps app when it is installed
                if (isPackageExisted(this, "com.google.android.apps.maps")) {
                    // setClassName and setPackage together point the intent at the Maps app's
                    // MapsActivity. Without that app, the intent stays implicit and any handler of
                    // the http URI, such as a browser, can open it.
                    intent.setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )
                    intent.setPackage("com.google.android.apps.maps")
                }
                startActivity(intent)
            }else{
                val llInstitute = findViewById<LinearLayout>(R.id.llInstitute)
                utils.showSnack("Location  not available", llInstitute)
            }
        }
    }

    /**
     * Returns true when getPackageInfo finds the package, and false when it throws
     * NameNotFoundException.
     */
    private fun isPackageExisted(context: Context, targetPackage: String): Boolean {
        val pm = context.packageManager
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }

    fun callMyInstituteApi() {
        val reqInstDet = ReqMyInstituteDetail()
        reqInstDet.orgId = Prefs.getString("my_organization", "")
        // The header value is the stored token prefixed with "Bearer ".
        val token: String = "Bearer " + Prefs.getString("token", " ")
        userService.getMyInstituteData(token, reqInstDet).enqueue(
            object : Callback<RespMyinstituteDetails> {
                // A network or conversion failure only logs and shows a generic error, so all four
                // contact fields stay blank and every button falls back to its snack message.
                override fun onFailure(call: Call<RespMyinstituteDetails>, t: Throwable) {
                    Log.i("failed", "failed")
                    utils.showError("Could not load the institute details")
                }

                override fun onResponse(
                    call: Call<RespMyinstituteDetails>,
                    response: Response<RespMyinstituteDetails>
                ) {
                    // Only status 200 is handled. Any other status, including other 2xx codes,
                    // leaves the screen and the fields unchanged.
                    if (response.code() == 200) {
                        val myInstDetails = response.body()
                        // Each value is checked separately, so a reply missing one value keeps
                        // that view's layout text and the other views still fill.
                        if (!myInstDetails!!.logo.isNullOrBlank()) {
                            Picasso.get().load(myInstDetails.logo).into(findViewById<ImageView>(R.id.imgIntituteLogo))
                        }
                        if (!myInstDetails.name.isNullOrBlank()) {
                            findViewById<TextView>(R.id.tvInstituteName).text = myInstDetails.name
                        }
                        if (!myInstDetails.location!!.phone.isNullOrBlank()) {
                            findViewById<TextView>(R.id.tvPhNumber).text = myInstDetails.location!!.phone
                            phno = myInstDetails.location!!.phone.toString()
                        }
                        if (!myInstDetails.location!!.email.isNullOrBlank()) {
                            findViewById<TextView>(R.id.tvInstMail).text = myInstDetails.location!!.email
                            email = myInstDetails.location!!.email.toString()
                        }
                        if (!myInstDetails.location!!.address.isNullOrBlank()) {
                            findViewById<TextView>(R.id.tvInstAddress).text = myInstDetails.location!!.address
                        }
                        // lat and long are saved only as a pair, so the directions button never
                        // builds a URI with one side missing.
                        if (!myInstDetails.location!!.lat.isNullOrBlank() &&
                            !myInstDetails.location!!.long.isNullOrBlank()) {
                            lat = myInstDetails.location!!.lat.toString()
                            long = myInstDetails.location!!.long.toString()
                        }
                    }
                }
            }
        )
    }
}
