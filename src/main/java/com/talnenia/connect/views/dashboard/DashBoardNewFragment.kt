/*
 * Shows a dashboard screen that hides sections based on saved visibility flags, greets the stored
 * user name, and fills itself from one authenticated dashboard request. The request runs from both
 * onViewCreated and onResume, so the first display sends two requests, and each later return to
 * the screen sends another. A successful response is split among four setters: one for today's
 * daily-dose ticks, one for the latest doubt, one for up to five upcoming quizzes and one for
 * topic accuracy. Views are only ever switched on or ticked by responses and are never reset
 * between them. The currentDate and doubtId fields carry state from setup and responses into the
 * daily-dose match and the doubt click handler.
 */
package com.talnenia.connect.views.dashboard

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.connect.talnenia.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.pixplicity.easyprefs.library.Prefs
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar
import com.talnenia.connect.model.ReqDasboardDetails
import com.talnenia.connect.model.dashboard.DailyDoseItem
import com.talnenia.connect.model.dashboard.DoubtsItem
import com.talnenia.connect.model.dashboard.RespDashBoardDetails
import com.talnenia.connect.model.dashboard.TopicAccuracy
import com.talnenia.connect.model.dashboard.UpcomingItem
import com.talnenia.connect.retrofit.ApiUtils
import com.talnenia.connect.utils.TimeUtility
import com.talnenia.connect.utils.Utils
import com.talnenia.connect.utils.events.PaymentResult
import com.talnenia.connect.views.dailydoze.DailyDozeCourseActivity
import com.talnenia.connect.views.doubt.DoubtsReplyActivity
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar

class DashBoardNewFragment : Fragment() {

    /**
     * Holds today's date in the dd-MM-yyyy form that setDailyDoseDetails compares against each
     * item's _id; it stays empty until onViewCreated sets it.
     */
    var currentDate: String = ""

    val userService = ApiUtils.getUserService()
    /**
     * Holds the id of the first doubt in the latest response, and the view_doubts click handler
     * forwards it; it stays empty until a response with at least one doubt arrives.
     */
    var doubtId: String = ""
    private val utils: Utils by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dash_board_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pending header and its container are hidden only when both the daily-dose and doubts
        // flags are false; a missing flag counts as true, so sections show by default.
        if (!Prefs.getBoolean("DAILYDOSEVISIBLITY", true) && !Prefs.getBoolean(
                "DOUBTSVISIBLITY",
                true
            )
        ) {
            requireView().findViewById<TextView>(R.id.tvPending).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_pending).visibility = View.GONE
        }
        // The daily-dose flag on its own also hides the daily-dose card, while the doubts flag has
        // no effect here unless the daily-dose flag is false too.
        if (!Prefs.getBoolean("DAILYDOSEVISIBLITY", true)) {
            requireView().findViewById<CardView>(R.id.cdDailyDose).visibility = View.GONE
        }

        if (!Prefs.getBoolean("QUIZVISIBLITY", true)) {
            requireView().findViewById<LinearLayout>(R.id.llViewOngoing).visibility = View.GONE
        }

        // This must run before callDashBoardDetailsApi below, because the response handler matches
        // daily-dose items against currentDate.
        val c: Calendar = Calendar.getInstance()
        val dateformat = SimpleDateFormat("dd-MM-yyyy")
        currentDate = dateformat.format(c.time)

        if (Prefs.getString("userName", "").isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvExpand).text = ""
        } else {
            requireView().findViewById<TextView>(R.id.tvExpand).text =
                Prefs.getString("userName", "")
        }

        requireView().findViewById<TextView>(R.id.view_doubts)
            .setOnClickListener {
                // Taps before any doubt has loaded do nothing; afterwards the stored doubt id is
                // passed to the reply screen under the VENUE_NAME key.
                if (doubtId.isNullOrBlank().not()) {
                    val bundle = Bundle()
                    bundle.putString("VENUE_NAME", doubtId)
                    val intent = Intent(
                        context,
                        DoubtsReplyActivity::class.java
                    )
                    intent.putExtras(bundle)
                    context!!.startActivity(intent)
                }
            }

        callDashBoardDetailsApi()

        requireView().findViewById<TextView>(R.id.llAttempt)
            .setOnClickListener {
                context?.let {
                    utils.startNewActivity(it, null, DailyDozeCourseActivity::class.java)
                }
            }

        context?.let {
            val color = ContextCompat.getColor(
                it,
                R.color.white
            )
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapseBar)
                .setCollapsedTitleTextColor(color)
        }

        requireView().findViewById<LinearLayout>(R.id.llViewOngoing)
            .setOnClickListener {
                // Tapping the ongoing-quiz row opens no screen; it only posts PaymentResult(false)
                // on the default EventBus for whichever subscribers are registered.
                EventBus.getDefault().post(PaymentResult(false))
            }

        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. Below -300 the greeting title is set, above -100 it is cleared, and between
        // them the previous title is kept. For example, scrolling to -350 shows the greeting, and
        // moving back to -200 keeps it until the offset passes -100.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(
            object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    Log.i("collapse", verticalOffset.toString())
                    if (verticalOffset < -300) {
                        if (Prefs.getString("userName", "").isNullOrEmpty()) {
                            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapseBar).title =
                                "Hi"
                        } else {
                            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapseBar).title =
                                "Hi, " + Prefs.getString("userName", "")
                        }

                    } else if (verticalOffset > -100) {
                        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapseBar).title =
                            ""
                    }
                }
            })

    }

    fun callDashBoardDetailsApi() {
        // The stored token is sent with a "Bearer " prefix, and a missing token falls back to a
        // single space.
        val token: String = "Bearer " + Prefs.getString("token", " ")
        val reqDashBoard = ReqDasboardDetails()
        reqDashBoard.orgId = Prefs.getString("my_organization", "")

        userService.fetchDashBoardDetails(token, reqDashBoard)
            .enqueue(object : Callback<RespDashBoardDetails> {
                override fun onFailure(call: Call<RespDashBoardDetails>, t: Throwable) {
                    Log.i("failed", "failed")
                    utils.showError("Could not load the dashboard")
                }

                override fun onResponse(
                    call: Call<RespDashBoardDetails>,
                    response: Response<RespDashBoardDetails>
                ) {
                    // Only HTTP 200 updates the views, and only while the fragment still has them.
                    // Other codes and onFailure leave whatever the previous response drew.
                    if (response.code() == 200 && view != null) {
                        val dash = response.body()

                        var dailyDose = dash?.dailyDose
                        // The handler requires a body with a doubts list and an upcommingQuiz
                        // object, and it dereferences both directly.
                        val doubts = dash!!.doubts
                        val quizDetails = dash.upcommingQuiz!!
                        var upcomingQuiz = quizDetails.upcoming

                        // Runs before the other sections so the daily-dose ticks are applied
                        // first; the setter shows nothing when no item matches today's date.
                        setDailyDoseDetails(dailyDose as List<DailyDoseItem>)

                        if (doubts!!.size > 0) {
                            requireView().findViewById<CardView>(R.id.cd_latestDoubt).visibility =
                                View.VISIBLE
                            setDoubtsAsked(doubts)
                        } else {
                            requireView().findViewById<CardView>(R.id.cd_latestDoubt).visibility =
                                View.GONE
                        }



                        if (dash.upcommingQuiz!!.upcoming != null && !dash.upcommingQuiz!!.upcoming!!.isEmpty()) {
                            setUpcomingQuizData(upcomingQuiz as List<UpcomingItem>)
                        } else {
                            requireView().findViewById<TextView>(R.id.tvUq).visibility =
                                View.INVISIBLE
                        }


                        // A null topicAccuracy leaves the streak card as it was, while a blank
                        // name hides the card.
                        if (dash.topicAccuracy != null) {
                            if (dash.topicAccuracy!!.name.isNullOrBlank().not()) {
                                requireView().findViewById<CardView>(R.id.streakLayout).visibility =
                                    View.VISIBLE
                                setTopicData(dash.topicAccuracy!!)
                            } else {
                                requireView().findViewById<CardView>(R.id.streakLayout).visibility =
                                    View.GONE
                            }
                        }

                    }
                }


            })
    }


    fun setTopicData(topicAccuracy: TopicAccuracy) {
        // The name is only written when it is non-blank, so a blank name keeps the previous text.
        if (topicAccuracy.name.isNullOrBlank().not()) {
            requireView().findViewById<TextView>(R.id.tvTopicName).text = topicAccuracy.name
        }
        if (topicAccuracy.accuracy != null) {
            val topicTempNum = topicAccuracy.accuracy!!.toDouble()
            val stringTemp = topicTempNum.toString()
            // The decimal text is cut to at most five characters. For example, 66.66667 becomes
            // "66.66", 100.0 stays "100.0", and 5.0 stays "5.0". The bar gets the truncated
            // integer, so 66.66667 fills to 66.
            val streakTempPercent = if (stringTemp.length > 4) {
                stringTemp.substring(0, 5)
            } else {
                stringTemp
            }
            requireView().findViewById<TextView>(R.id.tvTopicPercent).text =
                "$streakTempPercent%"
            requireView().findViewById<RoundedHorizontalProgressBar>(R.id.topicProgress)
                .setProgress(topicTempNum.toInt())
            // The top band compares the raw double, but the middle band compares the truncated
            // integer. So 75.5 gets the first colour, 51.0 through 75.9 (when not above 75) get
            // the second, and 50.9 falls to the third because its integer part is 50.
            if (topicTempNum > 75) {
                requireView().findViewById<TextView>(R.id.tvTopicPercent)
                    .setTextColor(Color.parseColor("#44f0a0"))
                requireView().findViewById<RoundedHorizontalProgressBar>(R.id.topicProgress)
                    .setProgressColors(Color.parseColor("#d6d6d6"), Color.parseColor("#44f0a0"))
            } else if (topicTempNum.toInt() in 51..75) {
                requireView().findViewById<TextView>(R.id.tvTopicPercent)
                    .setTextColor(Color.parseColor("#ffc848"))
                requireView().findViewById<RoundedHorizontalProgressBar>(R.id.topicProgress)
                    .setProgressColors(Color.parseColor("#d6d6d6"), Color.parseColor("#ffc848"))
            } else {
                requireView().findViewById<TextView>(R.id.tvTopicPercent)
                    .setTextColor(Color.parseColor("#ff7e62"))
                requireView().findViewById<RoundedHorizontalProgressBar>(R.id.topicProgress)
                    .setProgressColors(Color.parseColor("#d6d6d6"), Color.parseColor("#ff7e62"))
            }
        }
    }

    /**
     * Fills the fixed cards one to five from the first five list items and ignores any items
     * beyond five. Cards are only made visible here and never hidden, so a shorter later list
     * leaves the earlier extra cards showing with their old text.
     */
    fun setUpcomingQuizData(quiz: List<UpcomingItem>) {

        // INVISIBLE keeps the heading's space in the layout, whereas GONE would let the cards move
        // up.
        if (quiz.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tvUq).visibility = View.INVISIBLE
        }
        if (quiz.isNotEmpty()) {
            requireView().findViewById<CardView>(R.id.uqCardOne).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNameOne).text =
                quiz[0].quizDetails!!.name
            requireView().findViewById<TextView>(R.id.tvDurationOne).text =
                quiz[0].quizDetails?.duration.toString() + " mins"
            requireView().findViewById<TextView>(R.id.tvStartOne).text =
                quiz[0].scheduleStart?.let { TimeUtility.getLocalFromUTC(it) }
        }
        if (quiz.size > 1) {
            requireView().findViewById<CardView>(R.id.uqCardTwo).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNameTwo).text =
                quiz[1].quizDetails!!.name
            requireView().findViewById<TextView>(R.id.tvDurationTwo).text =
                quiz[1].quizDetails?.duration.toString() + " mins"
            requireView().findViewById<TextView>(R.id.tvStartTwo).text =
                quiz[1].scheduleStart?.let { TimeUtility.getLocalFromUTC(it) }
        }
        if (quiz.size > 2) {
            requireView().findViewById<CardView>(R.id.uqCardThree).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNameThree).text =
                quiz[2].quizDetails!!.name
            requireView().findViewById<TextView>(R.id.tvDurationThree).text =
                quiz[2].quizDetails?.duration.toString() + " mins"
            requireView().findViewById<TextView>(R.id.tvStartThree).text =
                quiz[2].scheduleStart?.let { TimeUtility.getLocalFromUTC(it) }
        }
        if (quiz.size > 3) {
            requireView().findViewById<CardView>(R.id.uqCardFour).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNameFour).text =
                quiz[3].quizDetails!!.name
            requireView().findViewById<TextView>(R.id.tvDurationFour).text =
                quiz[3].quizDetails?.duration.toString() + " mins"
            requireView().findViewById<TextView>(R.id.tvStartFour).text =
                quiz[3].scheduleStart?.let { TimeUtility.getLocalFromUTC(it) }
        }
        if (quiz.size > 4) {
            requireView().findViewById<CardView>(R.id.uqCardFive).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNameFive).text =
                quiz[4].quizDetails!!.name
            requireView().findViewById<TextView>(R.id.tvDurationFive).text =
                quiz[4].quizDetails?.duration.toString() + " mins"
            requireView().findViewById<TextView>(R.id.tvStartFive).text =
                quiz[4].scheduleStart?.let { TimeUtility.getLocalFromUTC(it) }
        }

    }


    /**
     * Ticks the daily-dose checkmarks for today's entry. A response item with dailyDoseType 1
     * ticks imgTickThree, type 2 ticks imgTickOne and type 3 ticks imgTickTwo. Other types are
     * ignored, and ticks are never cleared.
     */
    fun setDailyDoseDetails(dailydose: List<DailyDoseItem>) {

        var currentPosition = -1
        // Scanning from the end and overwriting on every match leaves the lowest matching index.
        // For example, if items 1 and 3 both match today's date, item 1 is used. The comparison is
        // case-sensitive.
        for (x in dailydose.size - 1 downTo 0) {
            if (dailydose[x]._id.equals(currentDate, false)) {
                currentPosition = x
            }
        }

        // When nothing matches, currentPosition stays -1 and no tick changes.
        if (currentPosition > -1) {
            if (!dailydose[currentPosition].response.isNullOrEmpty()) {
                for (i in dailydose[currentPosition].response!!.indices) {
                    if (dailydose[currentPosition].response!![i].dailyDoseType != null && dailydose[currentPosition].response!![i].dailyDoseType == 1) {
                        requireView().findViewById<ImageView>(R.id.imgTickThree).setImageDrawable(
                            context?.let {
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.ic_check_circle_24_px
                                )
                            }
                        )
                    }
                    if (dailydose[currentPosition].response!![i].dailyDoseType != null && dailydose[currentPosition].response!![i].dailyDoseType == 2) {
                        requireView().findViewById<ImageView>(R.id.imgTickOne).setImageDrawable(
                            context?.let {
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.ic_check_circle_24_px
                                )
                            }
                        )
                    }
                    if (dailydose[currentPosition].response!![i].dailyDoseType != null && dailydose[currentPosition].response!![i].dailyDoseType == 3) {
                        requireView().findViewById<ImageView>(R.id.imgTickTwo).setImageDrawable(
                            context?.let {
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.ic_check_circle_24_px
                                )
                            }
                        )
                    }
                }
            }
        }


    }

    /**
     * Only the first doubt is used; its id is stored for the view_doubts handler and its
     * description is shown. The caller makes sure the list is non-empty before calling.
     */
    fun setDoubtsAsked(list: List<DoubtsItem>) {
        doubtId = list[0].doubtId!!
        requireView().findViewById<TextView>(R.id.tvQueAsked).text =
            list[0].description
    }

    /**
     * Picks a greeting from the hour of day, 0 to 23, with inclusive ranges. For example, 11:59
     * gives the morning text, 15:30 gives the afternoon text and 16:00 gives the evening text.
     */
    fun getGreetingMessage(): String {
        val cal = Calendar.getInstance()
        val timeOfDay = cal[Calendar.HOUR_OF_DAY]
        return when (timeOfDay) {
            in 0..11 -> "Good Morning ,"
            in 12..15 -> "Good Afternoon ,"
            in 16..20 -> "Good Evening ,"
            in 21..23 -> "Good Night ,"
            else -> "Hello"
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the dashboard each time the fragment resumes, so results from other screens,
        // such as newly completed doses, show on return.
        callDashBoardDetailsApi()
    }

}
