/*
 * Shows the signed-in user's batch content as a list and lets the user download the files of a
 * content item. onCreate clears the stored current batch id, fetches the user's batches and asks
 * DashBoardViewModel for courses. The batch callback picks a current batch, subscribes to each
 * batch's notifications and loads that batch's content into the RecyclerView. The course observer
 * stores the first course and fetches its packages, and the first package's fields are saved under
 * quiz_ keys. EventBus events, received only between onStart and onStop, reload content for a
 * batch or packages for a course.
 */
package com.talnenia.connect.views

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.connect.talnenia.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orhanobut.logger.Logger
import com.pixplicity.easyprefs.library.Prefs
import com.talnenia.connect.customviews.ContentCustomDialog
import com.talnenia.connect.data.model.content.ReqCoursePackage
import com.talnenia.connect.data.model.user.Batche
import com.talnenia.connect.model.batch.ReqUserBatches
import com.talnenia.connect.model.batch.RespUserBatches
import com.talnenia.connect.model.content.ReqContentDetails
import com.talnenia.connect.model.content.RespContentDetails
import com.talnenia.connect.retrofit.ApiUtils
import com.talnenia.connect.retrofit.UserService
import com.talnenia.connect.ui.parent.dashboard.QuizViewModel
import com.talnenia.connect.ui.parent.practice.viewmodel.DashBoardViewModel
import com.talnenia.connect.utils.ChapterSelectListner
import com.talnenia.connect.utils.CheckPermission
import com.talnenia.connect.utils.FileDownloader
import com.talnenia.connect.utils.FirebaseHelper
import com.talnenia.connect.utils.ToolbarHelper
import com.talnenia.connect.utils.Utils
import com.talnenia.connect.utils.events.ContentBatchEvent
import com.talnenia.connect.utils.events.CourseEvent

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyContentActivity : AppCompatActivity() {
    /**
     * Each view property is a getter, so findViewById runs again on every access and returns null
     * before setContentView has run in onCreate.
     */
    private val tvToolbarHeading get() = findViewById<TextView>(R.id.tvToolbarHeading)
    private val btToolbarBack get() = findViewById<View>(R.id.btToolbarBack)
    private val select_batch get() = findViewById<View>(R.id.select_batch)
    private val tvBack get() = findViewById<View>(R.id.tvBack)
    private val rvContentList get() = findViewById<RecyclerView>(R.id.rvContentList)
    private val ll_noContent get() = findViewById<View>(R.id.ll_noContent)
    /**
     * One UserService, obtained when the activity is constructed, is shared by all three API calls
     * below.
     */
    val userService: UserService = ApiUtils.getUserService()
    /**
     * Filled only by a successful callFetchBatchesApi response, and replaced as a whole each time.
     * Until then it is empty, so the batch selector shows an error instead of the dialog.
     */
    private var batchList: MutableList<Batche> = mutableListOf()
    /**
     * Appended to every time the course observer fires, so repeated emissions add the same courses
     * again.
     */
    private var courseList: MutableList<Batche> = mutableListOf()
    private val utils by inject<Utils>()
    /**
     * Shared between an item click and onRequestPermissionsResult, so a download can resume with
     * the last clicked item's URLs once permission is granted.
     */
    var downloadList = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_content)
        // Clearing the stored id first makes the batch callback take its empty branch, so each
        // fresh start selects the first batch returned.
        Prefs.putString("current_batch_id", "")
        tvToolbarHeading.text = "Content"
        btToolbarBack.setOnClickListener {
            super.onBackPressed()
        }

        callFetchBatchesApi()
        // myViewModel is declared at the bottom of the class, but Koin's inject is lazy, so the
        // view model is resolved here on first access.
        myViewModel.getCoursesFromServer()


        // The dialog is offered only after the batch response has filled batchList.
        select_batch.setOnClickListener() {
            if (batchList.isNotEmpty()) {
                var contentCustomDialog = ContentCustomDialog()
                contentCustomDialog.showDialog(this@MyContentActivity, batchList)
            } else
                utils.showError("No other batches available")
        }
        tvBack.setOnClickListener { super.onBackPressed()}
        myViewModel.courseResultData().observe(this,
            Observer {
                // Example: courses [A, B] add A and B to courseList, store A's id as
                // quiz_course_id and A's name as current_course, and fetch A's packages. A null or
                // empty result changes nothing.
                if (it != null && it.courseOffered.isNotEmpty()) {
                    val size = it.courseOffered.size
                    for (cnt in 0..size - 1) {
                        val course = Batche()
                        course.id = it.courseOffered.get(cnt).id
                        course.name = it.courseOffered.get(cnt).name
                        courseList.add(course)
                    }
                    Prefs.putString("quiz_course_id", it.courseOffered.get(0).id)
                    callQuizPackageApi(it.courseOffered.get(0).id)
                    Prefs.putString("current_course", it.courseOffered.get(0).name)
                }
            })
        myViewModel.subjectError().observe(this,
            Observer {
                utils.showError(it)
            })
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A course change clears the current batch id, so a later batch fetch falls back to the first
     * batch, and then loads that course's packages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCourseEvent(courseEvent: CourseEvent) {
        Prefs.putString("current_batch_id", "")
        callQuizPackageApi(courseEvent.id)
    }

    /**
     * A batch chosen elsewhere reloads the content list for that id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ContentBatchEvent) {
        callFetchContentApi(event.id)
    }

    fun callFetchContentApi(batchid: String) {

        val batches = ReqContentDetails()

        batches.batchId = batchid
        // With no stored token the header becomes "Bearer" followed by two spaces.
        val token = "Bearer " + Prefs.getString("token", " ")

        userService.fetchBatchDetails(token, batches)
            .enqueue(object : Callback<List<RespContentDetails>> {
                override fun onFailure(call: Call<List<RespContentDetails>>, t: Throwable) {
                    Toast.makeText(this@MyContentActivity, "failed", Toast.LENGTH_SHORT)
                        .show()
                }

                override fun onResponse(
                    call: Call<List<RespContentDetails>>,
                    response: Response<List<RespContentDetails>>
                ) {

                    // Only a 200 response updates the screen. Any other code leaves the current
                    // list and visibility as they are.
                    if (response.code() == 200) {
                        val respContentDetails = response.body()
                        // The copy is shared by the adapter and the click listener, so a position
                        // from the adapter indexes the same items.
                        var list = ArrayList<RespContentDetails>()
                        val size = respContentDetails!!.size
                        for (cnt in 0..size - 1) {
                            list.add(respContentDetails.get(cnt))
                        }
                        // An empty result hides the list and shows the ll_noContent placeholder.
                        if (respContentDetails.isNotEmpty()) {
                            rvContentList.visibility = View.VISIBLE
                            ll_noContent.visibility = View.GONE
                            // A new layout manager and adapter are set on every fetch, replacing
                            // whatever the previous batch showed.
                            rvContentList.layoutManager =
                                LinearLayoutManager(this@MyContentActivity)
                            rvContentList.adapter =
                                MyContentAdapter(
                                    this@MyContentActivity,
                                    list,
                                    object : ChapterSelectListner {
                                        override fun click(pos: Int) {
                                            // Cleared first so URLs from a previously clicked item
                                            // are not downloaded again.
                                            downloadList.clear()
                                            // Every entry in the item's uri list contributes its
                                            // url. For example, three entries give three queued
                                            // downloads.
                                            var size = list.get(pos).uri!!.size
                                            for (cnt in 0..size - 1) {
                                                var url = list.get(pos).uri!!.get(cnt).url!!
                                                downloadList.add(url)
                                            }
                                            // With permission, the download starts at once.
                                            // Otherwise permission is requested with code 1, and
                                            // onRequestPermissionsResult starts the download from
                                            // downloadList.
                                            if (CheckPermission.readAndWriteExternalStorage(this@MyContentActivity)){
                                                if (downloadList.isNotEmpty()) {
                                                    FileDownloader.downloadAll(downloadList,this@MyContentActivity)
                                                    Toast.makeText(
                                                        this@MyContentActivity,
                                                        "Downloading ...",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            } else {
                                                // Runtime permission requests exist only from
                                                // Android M. Below it, a failed check does nothing.
                                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                                                ) {
                                                    requestPermissions(
                                                        arrayOf(
                                                            WRITE_EXTERNAL_STORAGE,
                                                            READ_EXTERNAL_STORAGE
                                                        ),
                                                        1
                                                    )
                                                }
                                            }
                                        }
                                    })
                        } else {
                            rvContentList.visibility = View.GONE
                            ll_noContent.visibility = View.VISIBLE
                        }
                    }
                }
            })
    }

    /**
     * Saves the first package of the given course into Prefs under the quiz_ keys, which are read
     * elsewhere.
     */
    fun callQuizPackageApi(courseid: String) {


        val token = "Bearer " + Prefs.getString("token", " ")
        // A new list is created for each call, so packages from different courses are never mixed.
        val packageList = ArrayList<Any>()
        val reqCoursePackage = ReqCoursePackage()

        reqCoursePackage.courseId = courseid

        userService.getCoursePackage(token, reqCoursePackage)
            .enqueue(object : Callback<List<Any>> {
                // A failed call leaves the previously stored quiz_ values in place.
                override fun onFailure(call: Call<List<Any>>?, t: Throwable?) {
                }

                override fun onResponse(
                    call: Call<List<Any>>?,
                    response: Response<List<Any>>?
                ) {

                    if (response!!.code() == 200) {
                        val packages = response.body()


                        // The body is copied only so the first element can be taken. Later
                        // packages are ignored.
                        for (each in packages!!) {
                            packageList.add(each)
                        }
                        if (packageList.isNotEmpty()) {

                            val firstPackage = packageList[0]
                            // Gson turns untyped JSON objects into maps. Serializing that map back
                            // to JSON and parsing it gives a JsonObject whose fields can be read
                            // by name.
                            val packageJson: JsonObject =
                                JsonParser().parse(Gson().toJson(firstPackage)).asJsonObject

                            Prefs.putString(
                                "quiz_package_offered",
                                packageJson.get("packageOffered").asString
                            )
                            Prefs.putString(
                                "quiz_user_course",
                                packageJson.get("usercoursePackageId").asString
                            )
                            // The package's type field is stored as quiz_package_id and its code
                            // field as quiz_package_name.
                            Prefs.putString("quiz_package_id", packageJson.get("type").asString)
                            Prefs.putString("quiz_package_name", packageJson.get("code").asString)
                        }
                    }
                }
            })
    }


    /**
     * Loads the user's batches for the organisation, then picks and loads the current batch's
     * content.
     */
    fun callFetchBatchesApi() {


        val batches = ReqUserBatches()
        batches.orgId = utils.orgId
        batches.userId = Prefs.getString("user_id", "")
        val token = "Bearer " + Prefs.getString("token", " ")
        userService.fetchBatchByOrgId(token, batches)
            .enqueue(object : Callback<List<RespUserBatches>> {
                override fun onFailure(call: Call<List<RespUserBatches>>, t: Throwable) {
                    // The Toast is guarded because the callback can arrive after the activity is
                    // gone.
                    try {
                        Toast.makeText(this@MyContentActivity, "No Batches Found", Toast.LENGTH_SHORT)
                            .show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onResponse(
                    call: Call<List<RespUserBatches>>,
                    response: Response<List<RespUserBatches>>
                ) {
                    if (response.code() == 200) {
                        val respUserBatch = response.body()
                        var list = mutableListOf<Batche>()
                        val size = respUserBatch!!.size
                        // Each response entry holds one nested batch, whose id and name become a
                        // Batche.
                        for (cnt in 0..size - 1) {
                            val batch = Batche()
                            batch.id = respUserBatch.get(cnt).batches!!._id!!
                            batch.name = respUserBatch.get(cnt).batches!!.name!!
                            list.add(batch)
                        }
                        if (list.isEmpty()) {
                            utils.showMessage("No Batch Found")
                        } else {
                            // Subscribes the device to the notification topic of every returned
                            // batch, not only the current one.
                            for (eachBatchId in list) {
                                FirebaseHelper.subscribeUserToNotifications("Batch", eachBatchId.id)
                            }
                            // Example: batches [b1, b2] with an empty stored id store b1 and load
                            // b1's content. A stored b2 is kept and b2's content is loaded
                            // instead.
                            val curr_batch_id = Prefs.getString("current_batch_id", "")
                            if (curr_batch_id!!.isEmpty()) {
                                Prefs.putString("current_batch_id", list[0].id)
                                Logger.d(list)
                                batchList = list

                                callFetchContentApi(list[0].id)
                            } else {
                                batchList = list
                                callFetchContentApi(
                                    Prefs.getString(
                                        "current_batch_id",
                                        list[0].id
                                    )!!
                                )
                            }
                            // The stored batch name is always the first batch's, even when a
                            // different stored batch id was reused above.
                            Prefs.putString("current_batch", list[0].name)
                        }
                    }
                }
            })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted permission request delivers empty results
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("grant", grantResults[0].toString())
            // Downloads the URLs collected by the last item click that triggered the request.
            FileDownloader.downloadAll(downloadList,this)
        } else {
            // Nothing is retried after a denial. The user must tap the item again.
            Toast.makeText(this, "Write Access Denied", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * These are lazy Koin injections, resolved on first use rather than in declaration order.
     */
    private val myViewModel by inject<DashBoardViewModel>()
    private val toolbarHelper by inject<ToolbarHelper>()
    private val practiceViewModel by inject<QuizViewModel>()
}
