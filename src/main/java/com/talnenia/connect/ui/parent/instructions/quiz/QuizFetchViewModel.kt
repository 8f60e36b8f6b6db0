/*
 * Fetches the subject-wise analysis for the attempt saved in Prefs into LiveData: the list on
 * success, one fixed message on any failure. LiveData keeps the latest value, so an observer added
 * after the reply still gets it.
 */
package com.talnenia.connect.ui.parent.instructions.quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.data.model.analysis.SubjectAnalysis
import com.talnenia.connect.model.analysis.ReqSubjectAnalysis
import com.talnenia.connect.retrofit.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuizFetchViewModel : ViewModel() {
    private val subjectAnalysis = MutableLiveData<List<SubjectAnalysis>>()
    private val subjectAnalysisError = MutableLiveData<String>()

    fun subjectAnalysis(): LiveData<List<SubjectAnalysis>> = subjectAnalysis

    fun subjectAnalysisError(): LiveData<String> = subjectAnalysisError

    /** Fetches the subject-wise analysis of the attempt chosen in My Score. */
    fun getSubjectAnalysis() {
        // The token and attempt id are read at call time, so each call uses the values then in
        // Prefs.
        val token = "Bearer " + Prefs.getString("token", "")
        val request = ReqSubjectAnalysis(Prefs.getString("attempt_id", ""))
        ApiUtils.getUserService().getSubjectAnalysis(token, request).enqueue(
            object : Callback<List<SubjectAnalysis>> {
                override fun onFailure(call: Call<List<SubjectAnalysis>>, t: Throwable) {
                    subjectAnalysisError.value = "Could not load the analysis"
                }

                override fun onResponse(
                    call: Call<List<SubjectAnalysis>>,
                    response: Response<List<SubjectAnalysis>>
                ) {
                    val body = response.body()
                    // Only status 200 with a body counts; for example, a 204 and a 500 both post
                    // the same error message.
                    if (response.code() == 200 && body != null) {
                        // Assigning value directly is allowed because ApiUtils posts callbacks to
                        // the main looper.
                        subjectAnalysis.value = body
                    } else {
                        subjectAnalysisError.value = "Could not load the analysis"
                    }
                }
            }
        )
    }
}
