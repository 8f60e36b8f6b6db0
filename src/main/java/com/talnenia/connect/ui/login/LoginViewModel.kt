/*
 * Drives the phone-and-OTP login: one call asks for a code, a second verifies it, and both go
 * through a shared private enqueue helper. Replies land in LiveData that the screen observes: the
 * raw reply and the derived UserSession on success, a message on any failure, and false on the
 * loader once a call ends.
 */
package com.talnenia.connect.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.talnenia.connect.data.model.user.UserSession
import com.talnenia.connect.model.selfonboarding.ReqVerifyOtp
import com.talnenia.connect.model.selfonboarding.RespVerifyOtp
import com.talnenia.connect.retrofit.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginViewModel : ViewModel() {
    /**
     * Set only by makeLoginOnServer; code requests never post to it.
     */
    private val loginOtpSuccess = MutableLiveData<RespVerifyOtp>()
    private val userResult = MutableLiveData<UserSession?>()
    private val userError = MutableLiveData<String>()
    private val userLoader = MutableLiveData<Boolean>()

    fun loginOtpSuccess(): LiveData<RespVerifyOtp> = loginOtpSuccess
    fun userResult(): LiveData<UserSession?> = userResult
    fun userError(): LiveData<String> = userError
    fun userLoader(): LiveData<Boolean> = userLoader

    /** Has the server issue a one-time code for the number. No token exists yet, so the header is empty. */
    fun getOtpFromServer(phone: String) {
        enqueue(ApiUtils.userService.sendOtp("", ReqVerifyOtp(phone))) {}
    }

    /** Checks the code; the session, or null when the reply holds no user, goes to userResult. */
    fun makeLoginOnServer(phone: String, otp: String) {
        enqueue(ApiUtils.userService.verifyOtp("", ReqVerifyOtp(phone, otp))) { reply ->
            loginOtpSuccess.value = reply
            // A reply with a user but no token still yields a session, with an empty token string.
            userResult.value = reply.user?.let { UserSession(reply.token ?: "", it) }
        }
    }

    private fun enqueue(call: Call<RespVerifyOtp>, onReply: (RespVerifyOtp) -> Unit) {
        call.enqueue(object : Callback<RespVerifyOtp> {
            override fun onResponse(call: Call<RespVerifyOtp>, response: Response<RespVerifyOtp>) {
                val reply = response.body()
                // A 2xx reply with no body also goes to errorMessage; for example, a 401 whose
                // error body is not JSON, or has no message, posts "Error 401".
                if (response.isSuccessful && reply != null) onReply(reply)
                else userError.value = errorMessage(response)
                // Runs after either branch, so the loader clears whatever the outcome.
                userLoader.value = false
            }

            // Network and conversion failures land here; they never reach errorMessage, which
            // reads only HTTP error bodies.
            override fun onFailure(call: Call<RespVerifyOtp>, t: Throwable) {
                userError.value = t.message ?: "Request failed"
                userLoader.value = false
            }
        })
    }

    /** The "message" of the error body the server sends with a refusal. */
    private fun errorMessage(response: Response<RespVerifyOtp>): String =
        runCatching { Gson().fromJson(response.errorBody()?.string(), RespVerifyOtp::class.java)?.message }
            .getOrNull() ?: "Error ${response.code()}"
}
