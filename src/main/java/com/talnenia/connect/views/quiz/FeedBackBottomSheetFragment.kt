/*
 * Bottom sheet that collects a star rating and an optional comment and posts them with the
 * feedback type stored in Prefs. A zero rating is refused with a toast before any request is made;
 * otherwise each tap sends one request. The sheet dismisses itself only on an HTTP 200 reply. A
 * failure or any other status shows an error and leaves it open for another try.
 */
package com.talnenia.connect.views.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import com.connect.talnenia.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.model.feedback.ReqFeedback
import com.talnenia.connect.model.feedback.RespFeedback
import com.talnenia.connect.retrofit.ApiUtils
import com.talnenia.connect.utils.Utils
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Not cancelable where it is shown, so sending the rating is the way to close it. */
class FeedBackBottomSheetFragment : BottomSheetDialogFragment() {
    private val utils: Utils by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.feedback_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btSendFeedback).setOnClickListener {
            val rating = view.findViewById<RatingBar>(R.id.rbFeedback).rating
            // A bar with no stars chosen reports 0f, so this catches a send with no rating.
            if (rating == 0f) {
                utils.showMessage("Please give a rating")
            } else {
                // An empty comment is sent as an empty string.
                val comment = view.findViewById<EditText>(R.id.etFeedbackComment).text.toString()
                sendFeedback(ReqFeedback(rating, comment, Prefs.getString("feedbacktype", "")))
            }
        }
    }

    private fun sendFeedback(request: ReqFeedback) {
        val token = "Bearer " + Prefs.getString("token", "")
        ApiUtils.getUserService().postFeedback(token, request).enqueue(
            object : Callback<RespFeedback> {
                // Covers network and conversion failures; the sheet stays open.
                override fun onFailure(call: Call<RespFeedback>, t: Throwable) {
                    utils.showError("Could not send the feedback")
                }

                override fun onResponse(call: Call<RespFeedback>, response: Response<RespFeedback>) {
                    // Only exactly 200 counts as sent; a 201 or 204 is shown as an error too.
                    if (response.code() == 200) {
                        dismiss()
                    } else {
                        utils.showError("Could not send the feedback")
                    }
                }
            }
        )
    }
}
