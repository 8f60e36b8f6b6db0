/*
 * Requests every course once when the screen is created, using the saved bearer token, and adds
 * one text row per course name to llCourses. Retrofit runs the call in the background and delivers
 * the reply on the main thread, where the rows are inflated and added.
 */
package com.talnenia.connect.views.dailydoze

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.connect.talnenia.R
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.model.course.RespCourses
import com.talnenia.connect.retrofit.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Lists the courses for the daily dose. */
class DailyDozeCourseActivity : AppCompatActivity() {
    val userService = ApiUtils.getUserService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_doze_course)
        val token: String = "Bearer " + Prefs.getString("token", " ")
        // A failure is only logged, and the list stays empty.
        userService.fetchAllCourses(token).enqueue(object : Callback<List<RespCourses>> {
            override fun onFailure(call: Call<List<RespCourses>>, t: Throwable) {
                Log.i("failed", "failed")
            }

            override fun onResponse(
                call: Call<List<RespCourses>>,
                response: Response<List<RespCourses>>
            ) {
                val llCourses = findViewById<LinearLayout>(R.id.llCourses)
                // A null body, as on an error status, adds nothing; rows are only ever appended,
                // never cleared.
                response.body()?.forEach {
                    // The container is passed for layout params but the row is not attached,
                    // because addView attaches it.
                    val row = LayoutInflater.from(this@DailyDozeCourseActivity)
                        .inflate(R.layout.item_text_row, llCourses, false) as TextView
                    row.text = it.name
                    llCourses.addView(row)
                }
            }
        })
    }
}
