/*
 * Loads the quiz list for the organization stored in Prefs and shows it in a RecyclerView.
 * onViewCreated shows the progress bar, hides the list and starts callQuizListApi. A 200 reply
 * hides the progress bar, installs a QuizListAdapter and shows the list, or shows the empty-state
 * layout when there are no items. Failures are only logged, so the progress bar stays visible and
 * the list stays hidden.
 */
package com.talnenia.connect.views.profile

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.connect.talnenia.R
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.model.score.ReqQuizList
import com.talnenia.connect.model.score.RespQuizList
import com.talnenia.connect.retrofit.ApiUtils
import com.talnenia.connect.retrofit.UserService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuizListFragment : Fragment() {
    val userService: UserService = ApiUtils.getUserService()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_quiz_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner stays visible, with the list hidden, until a 200 reply replaces it.
        requireView().findViewById<ProgressBar>(R.id.pbquizList).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rvQuizList).visibility = View.GONE
        callQuizListApi()
    }

    fun callQuizListApi() {
        val token: String = "Bearer " + Prefs.getString("token", " ")
        val reqQuizList = ReqQuizList()
        // The request carries only the org id, and the same bearer token form is sent in the
        // header.
        reqQuizList.orgId = Prefs.getString("my_organization", "")
        userService.getQuizList(token, reqQuizList).enqueue(
            object : Callback<List<RespQuizList>> {
                override fun onFailure(call: Call<List<RespQuizList>>, t: Throwable) {
                    Log.i("failed", "failed")
                }

                override fun onResponse(
                    call: Call<List<RespQuizList>>,
                    response: Response<List<RespQuizList>>
                ) {
                    // The view check skips the update when the reply arrives after the fragment's
                    // view has been destroyed, because requireView would throw in that state.
                    if (response.code() == 200 && view != null) {
                        val quizList = response.body()
                        requireView().findViewById<RecyclerView>(R.id.rvQuizList).layoutManager =
                            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        // The adapter is null if the fragment has no context or the reply body is
                        // null. In that case the RecyclerView shows no rows.
                        requireView().findViewById<RecyclerView>(R.id.rvQuizList).adapter =
                            context?.let { cnt ->
                                quizList?.let {
                                    QuizListAdapter(
                                        cnt,
                                        it
                                    )
                                }
                            }
                        requireView().findViewById<ProgressBar>(R.id.pbquizList).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rvQuizList).visibility =
                            View.VISIBLE
                        // An empty list hides the RecyclerView again and shows ll_noQuizList, so
                        // the user sees the empty-state layout rather than a blank area.
                        if(quizList!!.isEmpty()){
                            requireView().findViewById<LinearLayout>(R.id.ll_noQuizList).visibility = View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.rvQuizList).visibility =
                                View.GONE
                        }

                    }
                }
            }
        )
    }
}
