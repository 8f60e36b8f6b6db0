/*
 * Shows one of the user's doubts and its replies. It fetches every doubt for the chosen
 * organisation and picks the one whose id came in the intent. The whole list is requested and then
 * filtered on the main thread once Retrofit delivers it. The doubt's description goes into
 * tvDoubt, and each reply gets one text row.
 */
package com.talnenia.connect.views.doubt

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.connect.talnenia.R
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.model.doubts.ReqMyDoubts
import com.talnenia.connect.model.doubts.RespMyDoubts
import com.talnenia.connect.retrofit.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Shows one of the user's doubts (extra "VENUE_NAME" = its id) and the replies to it. */
class DoubtsReplyActivity : AppCompatActivity() {
    val userService = ApiUtils.getUserService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doubts_reply)
        // A missing extra becomes an empty id, which matches only a doubt whose id is itself
        // empty.
        callMyDoubtsApi(intent.getStringExtra("VENUE_NAME") ?: "")
    }

    fun callMyDoubtsApi(doubtId: String) {
        val token: String = "Bearer " + Prefs.getString("token", " ")
        val req = ReqMyDoubts()
        // Uses the same Prefs key as Utils.orgId, so the list is scoped to the organisation chosen
        // earlier.
        req.orgId = Prefs.getString("my_organization", "")
        userService.fetchMyDoubts(token, req).enqueue(object : Callback<RespMyDoubts> {
            override fun onFailure(call: Call<RespMyDoubts>, t: Throwable) {
                Log.i("failed", "failed")
            }

            override fun onResponse(call: Call<RespMyDoubts>, response: Response<RespMyDoubts>) {
                // A null body, a null list or no matching id returns early, leaving the layout as
                // inflated.
                val doubt = response.body()?.doubts?.find { it.doubtId == doubtId } ?: return
                findViewById<TextView>(R.id.tvDoubt).text = doubt.description
                val llReplies = findViewById<LinearLayout>(R.id.llReplies)
                doubt.replies?.forEach {
                    val row = LayoutInflater.from(this@DoubtsReplyActivity)
                        .inflate(R.layout.item_text_row, llReplies, false) as TextView
                    // Each reply row reads "name: description"; a reply from Tutor saying Yes
                    // shows "Tutor: Yes".
                    row.text = "${it.name}: ${it.description}"
                    llReplies.addView(row)
                }
            }
        })
    }
}
