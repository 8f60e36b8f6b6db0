/*
 * Sends the saved organisation id with the bearer token and publishes the dashboard reply or an
 * error message; the screen calls getCoursesFromServer and observes courseResultData and
 * subjectError.
 */
package com.talnenia.connect.ui.parent.practice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.model.ReqDasboardDetails
import com.talnenia.connect.model.RespDashboardDetails
import com.talnenia.connect.retrofit.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Fetches the courses the chosen organisation offers. */
class DashBoardViewModel : ViewModel() {
    private val courseResult = MutableLiveData<RespDashboardDetails>()
    /**
     * Shared by HTTP errors and network failures, which both post the same text.
     */
    private val error = MutableLiveData<String>()

    fun getCoursesFromServer() {
        val token = "Bearer " + Prefs.getString("token", " ")
        // The organisation id is read at call time; with none saved, the request sends an empty
        // string.
        val req = ReqDasboardDetails(Prefs.getString("my_organization", ""))
        ApiUtils.getUserService().getDashboardDetails(token, req)
            .enqueue(object : Callback<RespDashboardDetails> {
                override fun onFailure(call: Call<RespDashboardDetails>, t: Throwable) {
                    error.value = "Could not load courses"
                }

                override fun onResponse(
                    call: Call<RespDashboardDetails>,
                    response: Response<RespDashboardDetails>
                ) {
                    // Any 2xx with a body succeeds, unlike the analysis screens, which require
                    // exactly 200.
                    if (response.isSuccessful && response.body() != null) {
                        courseResult.value = response.body()
                    } else {
                        error.value = "Could not load courses"
                    }
                }
            })
    }

    fun courseResultData(): LiveData<RespDashboardDetails> = courseResult

    /**
     * Exposes the same LiveData that the error branches above post to.
     */
    fun subjectError(): LiveData<String> = error
}
