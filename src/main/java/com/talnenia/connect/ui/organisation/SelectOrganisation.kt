/*
 * Lets the user pick an organisation from a list cached in Hawk, then checks the user's role for
 * that organisation against a cached role list. When access is granted, it stores the organisation
 * id and name in Prefs, subscribes to that organisation's notifications and requests the user's
 * rights. Each returned right becomes a per-feature boolean in Prefs before the homepage opens and
 * this screen finishes. Data moves from Hawk through the adapter's click callback into Prefs, then
 * through the network callback into Prefs again. roleList must be loaded in onCreate before any
 * item click can be handled.
 */
package com.talnenia.connect.ui.organisation

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.connect.talnenia.R
import com.orhanobut.hawk.Hawk
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.data.model.analysis.Roles
import com.talnenia.connect.data.model.user.Organisation
import com.talnenia.connect.model.userrights.ReqUserRights
import com.talnenia.connect.model.userrights.RespUserRights
import com.talnenia.connect.retrofit.ApiUtils
import com.talnenia.connect.retrofit.UserService
import com.talnenia.connect.utils.FirebaseHelper
import com.talnenia.connect.utils.ImageHelper
import com.talnenia.connect.utils.ToolbarHelper
import com.talnenia.connect.utils.Utils
import com.talnenia.connect.views.homepage.HomepageActivity
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SelectOrganisation : AppCompatActivity() {
    private val utils: Utils by inject()
    private val toolbarHelper: ToolbarHelper by inject()
    private val imageHelper: ImageHelper by inject()
    private lateinit var mAdapter: OrganisationAdapter
    /**
     * Filled from Hawk in onCreate and read only inside the adapter's click callback, so it is set
     * before any click can happen.
     */
    lateinit var roleList:List<Roles>

    /**
     * Taken from ApiUtils when the activity is constructed, not injected through Koin like the
     * helpers above.
     */
    val userService: UserService = ApiUtils.userService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_organisation)

        toolbarHelper.setUpToolbarNoBack(this, "", false)
        // If nothing is stored under this key, the recycler view is never set up and no
        // organisation can be chosen.
        val organisationList = Hawk.get<List<Organisation>?>("organisation")

         roleList = Hawk.get<List<Roles>>("roleslist")

        if (organisationList != null)
            setUpRecyclerView(organisationList)

    }

    private fun setUpRecyclerView(organisation: List<Organisation>) {

        // On each click the list is hidden and a progress bar shown, then the outcome depends on
        // the first role entry whose orgId equals the clicked organisation's id.
        mAdapter = OrganisationAdapter(organisation, imageHelper) {
            findViewById<LinearLayout>(R.id.main_org).visibility = View.GONE
            findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE

            for (item in roleList) {
                if (item.orgId == it.id) {
                    // Only role 1 may log in to the selected organisation
                    if (item.role == 1) {
                        // Must be written before callUserRightsApi, which reads this key back as
                        // the request's orgId.
                        Prefs.putString("my_organization", it.id)

                        FirebaseHelper.subscribeUserToNotifications("Organisation", it.id)

                        Log.d("orgId",Prefs.getString("my_organization",""))
                        // Clears any batch selection kept from a previously chosen organisation.
                        Prefs.putString("current_batch_id", "")
                        Prefs.putString("orgname", it.name)
                        callUserRightsApi()
                    } else {
                        // Restores the list and hides the progress bar so the user can pick
                        // another organisation.
                        findViewById<LinearLayout>(R.id.main_org).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
                        utils.showSnack("Access Denied, Admin cannot login", findViewById<RelativeLayout>(R.id.ll_select_org))
                    }
                    // Only the first matching entry counts: if the list holds orgId A with role 2
                    // and then orgId A with role 1, choosing A is denied.
                    break
                }

            }
            // Covers the case where the loop found no entry at all and so left the progress bar
            // showing. When a match existed this check is false, so the user never sees two
            // snackbars.
            if (roleList.none { role -> role.orgId == it.id }) {
                findViewById<LinearLayout>(R.id.main_org).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
                utils.showSnack("Access Denied", findViewById<RelativeLayout>(R.id.ll_select_org))
            }
        }
        findViewById<RecyclerView>(R.id.organisationRecycler).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        findViewById<RecyclerView>(R.id.organisationRecycler).adapter = mAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds the rights request from the stored organisation id with platform "mobile" and role 1,
     * and sends it asynchronously. Every outcome ends by opening HomepageActivity and finishing
     * this screen.
     */
    fun callUserRightsApi() {
        // With no stored token the default is a single space, so the header becomes "Bearer"
        // followed by two spaces.
        val accessToken = Prefs.getString("token", " ")
        val bearerToken = "Bearer $accessToken"
        val showrights = ReqUserRights(null, null, null, 7, null)

        showrights.orgId = Prefs.getString("my_organization", "")
        showrights.platform = "mobile"
        showrights.role = 1

        userService.fetchUserRights(bearerToken, showrights)
            .enqueue(object : Callback<RespUserRights> {
                // A network failure still opens the homepage, but loggedIn is not set and the
                // visibility flags keep whatever values they already had.
                override fun onFailure(call: Call<RespUserRights>, t: Throwable) {

                    Log.i("failed", "failed")
                    utils.startNewActivity(this@SelectOrganisation,null,HomepageActivity::class.java)
                    finish()
                }

                override fun onResponse(
                    call: Call<RespUserRights>,
                    response: Response<RespUserRights>
                ) {
                    // Only a 200 response updates the feature flags. Any other status code sets
                    // loggedIn and opens the homepage with the earlier flags unchanged.
                    if (response.code() == 200) {

                        // A null body is replaced by a default instance, so the loop bound comes
                        // from its right list, or zero iterations when that list is null.
                        val responseData = response.body() ?: RespUserRights()
                        for (i in 0 until (responseData.right?.size ?: 0)) {
                            // Each right name maps to one Prefs key. A status of null or false
                            // stores false, and only true stores true. Names not listed here are
                            // ignored, PERSONALIZED_ANALYSIS stores nothing, and a duplicated name
                            // lets the later entry overwrite the earlier one.
                            when(responseData.right!![i]!!.name){
                                "DASHBOARD" -> {
                                    Prefs.putBoolean(
                                        "DASHBOADVISIBLITY",
                                        responseData.right!![i]!!.status == true
                                    )
                                }
                                "ATTENDANCE" -> {
                                    Prefs.putBoolean(
                                        "ATTENDANCEVISIBLITY",
                                        responseData.right!![i]!!.status == true
                                    )
                                }
                                "FEE_MANAGEMENT" -> {
                                    Prefs.putBoolean(
                                        "FEEVISIBLITY",
                                        responseData.right!![i]!!.status == true
                                    )
                                }
                                "PERSONALIZED_ANALYSIS" -> {

                                }
                                "LEAVE" -> {
                                    Prefs.putBoolean(
                                        "LEAVEVISIBLITY",
                                        responseData.right!![i]!!.status == true
                                    )
                                }
                                "STUDY_ZONE" -> {
                                    Prefs.putBoolean(
                                        "PRACTICEVISIBLITY",
                                        responseData.right!![i]!!.status == true
                                    )
                                }
                                "QUIZ" -> {
                                    Prefs.putBoolean(
                                        "QUIZVISIBLITY",
                                        responseData.right!![i]!!.status == true
                                    )
                                }
                                "DOUBTS" -> {
                                    Prefs.putBoolean(
                                        "DOUBTSVISIBLITY",
                                        responseData.right!![i]!!.status == true
                                    )
                                }
                                "CHAT" -> {
                                    // This key is lower case, unlike the others written in this
                                    // loop, so any reader has to use exactly this spelling.
                                    Prefs.putBoolean(
                                        "chatvisiblity",
                                        responseData.right!![i]!!.status == true
                                    )
                                }
                                "DAILY_DOSE" -> {
                                    Prefs.putBoolean(
                                        "DAILYDOSEVISIBLITY",
                                        responseData.right!![i]!!.status == true
                                    )
                                }
                                "EVENTS" -> {
                                    Prefs.putBoolean(
                                        "EVENTSVISIBLITY",
                                        responseData.right!![i]!!.status == true
                                    )
                                }
                                "CONTENT_MANAGEMENT" -> {
                                    Prefs.putBoolean(
                                        "CONTENT_MANAGEMENT",
                                        responseData.right!![i]!!.status == true
                                    )
                                }
                            }

                        }
                        // loggedIn is set only after all rights are written. Finishing afterwards
                        // removes this screen from the back stack.
                        Prefs.putBoolean("loggedIn", true)
                        utils.startNewActivity(this@SelectOrganisation,null,HomepageActivity::class.java)
                        finish()
                    } else {
                        // Same exit as a successful response, but without writing any rights.
                        Prefs.putBoolean("loggedIn", true)
                        utils.startNewActivity(this@SelectOrganisation,null,HomepageActivity::class.java)
                        finish()
                    }
                }

            })
    }
}
