/*
 * Base for the analysis screens: it builds the toolbar, and subclasses pass a UserService call to
 * load, then turn the reply into rows through addRow.
 */
package com.talnenia.connect.ui.parent.analysis

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.connect.talnenia.R
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.retrofit.ApiUtils
import com.talnenia.connect.retrofit.UserService
import com.talnenia.connect.utils.Utils
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The analysis screens the quiz analysis opens: a toolbar and a list of text rows. */
abstract class AnalysisListActivity(private val heading: String) : AppCompatActivity() {
    protected val userService: UserService = ApiUtils.getUserService()
    /**
     * Read from Prefs on every access and prefixed with "Bearer "; with no token stored, it is
     * "Bearer " alone.
     */
    protected val token: String
        get() = "Bearer " + Prefs.getString("token", "")
    /**
     * Also read on each access; empty when none is stored.
     */
    protected val attemptId: String
        get() = Prefs.getString("attempt_id", "")
    /**
     * Resolved from Koin on first use, inside load's callbacks.
     */
    private val utils: Utils by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before the findViewById calls below and before any subclass
        // calls addRow.
        setContentView(R.layout.analysis_list)
        findViewById<TextView>(R.id.tvToolbarHeading).text = heading
        findViewById<LinearLayout>(R.id.btToolbarBack).setOnClickListener { onBackPressed() }
    }

    protected fun addRow(title: String, detail: String) {
        // Looked up on each call; each row is inflated with attachToRoot false and added
        // explicitly, so rows appear in call order.
        val rows = findViewById<LinearLayout>(R.id.llAnalysisRows)
        val row = layoutInflater.inflate(R.layout.analysis_row, rows, false)
        row.findViewById<TextView>(R.id.tvRowTitle).text = title
        row.findViewById<TextView>(R.id.tvRowDetail).text = detail
        rows.addView(row)
    }

    /** Runs the call and hands a 200 reply's body to show; anything else shows an error. */
    protected fun <T> load(call: Call<T>, show: (T) -> Unit) {
        call.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                utils.showError("Could not load the analysis")
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // Only status 200 counts; another 2xx such as 204, or a null body, shows the
                // error.
                if (response.code() == 200 && body != null) {
                    show(body)
                } else {
                    utils.showError("Could not load the analysis")
                }
            }
        })
    }
}
