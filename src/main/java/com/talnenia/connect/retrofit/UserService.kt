/*
 * Declares the Retrofit endpoints the client uses to reach its backend: registration and OTP,
 * profiles, batches and attendance, quizzes and practice attempts, challenges, follows, payments,
 * daily-dose content, doubts, leave and complaints. Retrofit builds an implementation of the
 * interface, and each method turns its arguments into one HTTP request against the base URL of
 * that Retrofit instance. Every method takes the Authorization header value from its caller, so
 * the token must be obtained before any call. Most methods return a Call that the caller must
 * execute or enqueue. Only updateUserProfile returns an RxJava Single, which needs a matching call
 * adapter.
 */
package com.talnenia.connect.retrofit

import com.talnenia.connect.data.model.analysis.SubjectAnalysis
import com.talnenia.connect.data.model.content.ReqCoursePackage
import com.talnenia.connect.data.model.user.SuccessResponse
import com.talnenia.connect.model.ReqDasboardDetails
import com.talnenia.connect.model.ReqFInshChallenge
import com.talnenia.connect.model.RespDashboardDetails
import com.talnenia.connect.model.RespFinishChallenge
import com.talnenia.connect.model.RespResumeQuiz
import com.talnenia.connect.model.analysis.ReqSubjectAnalysis
import com.talnenia.connect.model.analysis.RespSubjectAnalysis
import com.talnenia.connect.model.analysis.comparison.ReqComparison
import com.talnenia.connect.model.analysis.comparison.RespComparison
import com.talnenia.connect.model.attendance.ReqAttendanceBatch
import com.talnenia.connect.model.attendance.RespAttendanceBatch
import com.talnenia.connect.model.batch.ReqUserBatches
import com.talnenia.connect.model.batch.RespUserBatches
import com.talnenia.connect.model.chapteranalysismodel.ReqChapterAnalysis
import com.talnenia.connect.model.chapteranalysismodel.RespChapterAnalysis
import com.talnenia.connect.model.chat.ReqChatUsers
import com.talnenia.connect.model.chat.RespChatUsers
import com.talnenia.connect.model.complain.ReqStoreComplain
import com.talnenia.connect.model.complain.RespStoreComplain
import com.talnenia.connect.model.content.ReqContentDetails
import com.talnenia.connect.model.content.RespContentDetails
import com.talnenia.connect.model.course.RespCourses
import com.talnenia.connect.model.dashboard.RespDashBoardDetails
import com.talnenia.connect.model.doubts.ReqMyDoubts
import com.talnenia.connect.model.doubts.ReqSortDoubts
import com.talnenia.connect.model.doubts.RespMyDoubts
import com.talnenia.connect.model.doubts.RespSortDoubt
import com.talnenia.connect.model.feedback.ReqFeedback
import com.talnenia.connect.model.feedback.RespFeedback
import com.talnenia.connect.model.flagquestion.ReqFlagQuestion
import com.talnenia.connect.model.flagquestion.RespFlagQuestion
import com.talnenia.connect.model.follow.ReqAccept
import com.talnenia.connect.model.follow.ReqFollowUser
import com.talnenia.connect.model.follow.ReqInitializeChallenge
import com.talnenia.connect.model.follow.ReqMyFollower
import com.talnenia.connect.model.follow.ReqMyFollowers
import com.talnenia.connect.model.follow.ReqMyFollowing
import com.talnenia.connect.model.follow.ReqPending
import com.talnenia.connect.model.follow.ReqStoreChallenge
import com.talnenia.connect.model.follow.RespAccept
import com.talnenia.connect.model.follow.RespFollowuser
import com.talnenia.connect.model.follow.RespInitializeChallenge
import com.talnenia.connect.model.follow.RespMyFollower
import com.talnenia.connect.model.follow.RespMyFollowers
import com.talnenia.connect.model.follow.RespMyFollowing
import com.talnenia.connect.model.follow.RespPending
import com.talnenia.connect.model.follow.RespStoreChallenge
import com.talnenia.connect.model.friends.ReqUserList
import com.talnenia.connect.model.friends.RespUserSearch
import com.talnenia.connect.model.leave.ReqMyLeave
import com.talnenia.connect.model.leave.ReqRequestLeave
import com.talnenia.connect.model.leave.RespMyLeave
import com.talnenia.connect.model.leave.RespRequestLeave
import com.talnenia.connect.model.myinstitute.ReqMyInstituteDetail
import com.talnenia.connect.model.myinstitute.RespMyinstituteDetails
import com.talnenia.connect.model.notification.ReqNotification
import com.talnenia.connect.model.notification.RespNotifications
import com.talnenia.connect.model.otheruser.ReqOtherUser
import com.talnenia.connect.model.otheruser.RespOtherUser
import com.talnenia.connect.model.payment.ReqPaymentValidity
import com.talnenia.connect.model.payment.ReqSubscriptionPkg
import com.talnenia.connect.model.payment.ReqTransactionCallback
import com.talnenia.connect.model.payment.ReqTransactionInit
import com.talnenia.connect.model.payment.RespPaymentValidity
import com.talnenia.connect.model.payment.RespSubscriptionPkg
import com.talnenia.connect.model.payment.RespTransactionCallback
import com.talnenia.connect.model.payment.RespTransactionInit
import com.talnenia.connect.model.practice.ReqChallangeCompare
import com.talnenia.connect.model.practice.ReqChallengeDetails
import com.talnenia.connect.model.practice.ReqFetchChallenges
import com.talnenia.connect.model.practice.ReqFinishPracticeAttempt
import com.talnenia.connect.model.practice.ReqPracticeScore
import com.talnenia.connect.model.practice.ReqStoreChallengeAnswer
import com.talnenia.connect.model.practice.ReqStorePractice
import com.talnenia.connect.model.practice.RespChallengeCompare
import com.talnenia.connect.model.practice.RespChallengeDetails
import com.talnenia.connect.model.practice.RespFetchChallenges
import com.talnenia.connect.model.practice.RespFinishPracticeAttempt
import com.talnenia.connect.model.practice.RespPrcaticeScore
import com.talnenia.connect.model.practice.RespStoreChallengeAnswers
import com.talnenia.connect.model.practice.RespStorePractice
import com.talnenia.connect.model.practice.chapter.ReqChapter
import com.talnenia.connect.model.practice.chapter.RespChapter
import com.talnenia.connect.model.practice.subtopic.ReqSubtopic
import com.talnenia.connect.model.practice.subtopic.RespSubTopic
import com.talnenia.connect.model.profile.ReqFetchProfile
import com.talnenia.connect.model.profile.ReqUpdateProfile
import com.talnenia.connect.model.profile.RespFetchprofile
import com.talnenia.connect.model.profile.RespUpdateProfile
import com.talnenia.connect.model.qod.ReqConceptOfDay
import com.talnenia.connect.model.qod.ReqQod
import com.talnenia.connect.model.qod.ReqQuestionOfDay
import com.talnenia.connect.model.qod.ReqStoreDailyActivity
import com.talnenia.connect.model.qod.RespConceptOfDay
import com.talnenia.connect.model.qod.RespDailyActivity
import com.talnenia.connect.model.qod.RespQod
import com.talnenia.connect.model.qod.RespQuestionOfDay
import com.talnenia.connect.model.qod.RespStoreDailyActivity
import com.talnenia.connect.model.quiz.ReqFinishQuiz
import com.talnenia.connect.model.quiz.ReqQuizQuestion
import com.talnenia.connect.model.quiz.ReqStoreQuizAnswer
import com.talnenia.connect.model.quiz.RespFinishQuiz
import com.talnenia.connect.model.quiz.RespQuizQuestions
import com.talnenia.connect.model.quiz.RespStoreQuizAnswer
import com.talnenia.connect.model.quizmodel.ReqAttempts
import com.talnenia.connect.model.quizmodel.ReqQuizStatus
import com.talnenia.connect.model.quizmodel.ReqResumeQuiz
import com.talnenia.connect.model.quizmodel.RespAttempList
import com.talnenia.connect.model.quizmodel.RespQuizStatus
import com.talnenia.connect.model.score.ReqQuizList
import com.talnenia.connect.model.score.ReqQuizScoreList
import com.talnenia.connect.model.score.RespNewQuizScoreList
import com.talnenia.connect.model.score.RespQuizList
import com.talnenia.connect.model.selfonboarding.ReqCodeValidity
import com.talnenia.connect.model.selfonboarding.ReqSelfRegister
import com.talnenia.connect.model.selfonboarding.ReqVerifyOtp
import com.talnenia.connect.model.selfonboarding.RespCodeValidity
import com.talnenia.connect.model.selfonboarding.RespSelfRegister
import com.talnenia.connect.model.selfonboarding.RespVerifyOtp
import com.talnenia.connect.model.stats.combinedchart.RespCombinedChart
import com.talnenia.connect.model.stats.webchartstats.RespWebChart
import com.talnenia.connect.model.stats.webchartstats.RespWebChartStats
import com.talnenia.connect.model.subscription.coursepackage.RespCoursePackage
import com.talnenia.connect.model.userrights.ReqUserRights
import com.talnenia.connect.model.userrights.RespUserRights

import io.reactivex.Single

import java.util.HashMap

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit implements these methods; none of them has a body here. The paths have no leading
 * slash, so they resolve relative to the base URL's path. Every method except the GET ones posts a
 * request object, which the converter registered on the Retrofit instance serializes. A returned
 * Call runs only once; to repeat a request, use clone() or call the method again.
 */
interface UserService {

    /**
     * Return type is a list, so the server's response body must be a JSON array for decoding to
     * succeed, even when it describes a single code.
     */
    @POST("auth/code/validity")
    fun registerCodeVaidity(
        @Header("Authorization") header: String,
        @Body body: ReqCodeValidity
    ): Call<List<RespCodeValidity>>

    /**
     * The header is required and non-null here, as it is on every method. Pass whatever value the
     * backend accepts for unregistered users, because Kotlin rejects null before Retrofit can drop
     * the header.
     */
    @POST("auth/register/self/student")
    fun registerNewUser(
        @Header("Authorization") header: String,
        @Body body: ReqSelfRegister
    ): Call<RespSelfRegister>

    /**
     * sendOtp and verifyOtp share the same request and response types and differ only in path. A
     * single ReqVerifyOtp instance can be built for sending and then reused to verify, once the
     * code field the backend checks has been filled in.
     */
    @POST("notifications/send-otp")
    fun sendOtp(
        @Header("Authorization") header: String,
        @Body body: ReqVerifyOtp
    ): Call<RespVerifyOtp>

    /**
     * Same request and response types as sendOtp, posted to the verification path. The caller
     * decides from the response's content whether verification passed.
     */
    @POST("notifications/verify-otp")
    fun verifyOtp(
        @Header("Authorization") header: String,
        @Body body: ReqVerifyOtp
    ): Call<RespVerifyOtp>

    /**
     * Response decodes as a list of batches. A JSON array with no elements yields an empty list
     * rather than an error.
     */
    @POST("batch/fetch/batch/users")
    fun fetchBatchByOrgId(
        @Header("Authorization") header: String,
        @Body body: ReqUserBatches
    ): Call<List<RespUserBatches>>

    /**
     * Posts ReqContentDetails and decodes a list of content entries for the batch named in the
     * request body.
     */
    @POST("content/fetch/batch")
    fun fetchBatchDetails(
        @Header("Authorization") header: String,
        @Body body: ReqContentDetails
    ): Call<List<RespContentDetails>>

    /**
     * Posts to the same path as updateUserProfile below. This variant sends a typed
     * ReqUpdateProfile and returns a Call, while the other sends an untyped map through RxJava.
     */
    @POST("user/profile/update/student")
    fun updateUserInfo(
        @Header("Authorization") header: String,
        @Body body: ReqUpdateProfile
    ): Call<RespUpdateProfile>

    /**
     * Fetches the caller's own profile from the v2 endpoint. fetchOtherUserData uses a separate v2
     * path for other users.
     */
    @POST("user/v2/profile")
    fun fetchProfileDetails(
        @Header("Authorization") header: String,
        @Body body: ReqFetchProfile
    ): Call<RespFetchprofile>

    /**
     * Besides the body, filter is appended to the URL as the query parameter all, so a filter of 1
     * sends "doubt/sort/?all=1". The path's trailing slash is kept exactly as written.
     */
    @POST("doubt/sort/")
    fun sortDoubts(
        @Header("Authorization") header: String,
        @Body body: ReqSortDoubts, @Query("all") filter:Int
    ): Call<RespSortDoubt>

    /**
     * Uses the v1 dashboard path and RespDashboardDetails. fetchDashBoardDetails posts the same
     * request type to the v2 path and decodes a different response class, so the two response
     * types are not interchangeable.
     */
    @POST("user/dashboard")
    fun getDashboardDetails(
        @Header("Authorization") header: String,
        @Body body: ReqDasboardDetails
    ): Call<RespDashboardDetails>

    @POST("attendance/fetch/batch/accuracy")
    fun fetchAttendanceBatches(
        @Header("Authorization") header: String,
        @Body body: ReqAttendanceBatch
    ): Call<List<RespAttendanceBatch>>

    /**
     * Response decides whether the subscription is valid; the check runs on the server, not in
     * this client.
     */
    @POST("orgSubscription/payment/validity")
    fun checkPaymentValidity(
        @Header("Authorization") header: String,
        @Body body: ReqPaymentValidity
    ): Call<RespPaymentValidity>

    @POST("organisation/students")
    fun fetchUserListInOrg(
        @Header("Authorization") header: String,
        @Body body: ReqChatUsers
    ): Call<List<RespChatUsers>>


    /**
     * Returns the challenges tied to the request's user as a list. An empty array means none were
     * found.
     */
    @POST("challenge/myChallenges")
    fun fetchMyChallenges(
        @Header("Authorization") header: String,
        @Body body: ReqFetchChallenges
    ): Call<List<RespFetchChallenges>>

    /**
     * The response type is List<Any>, so the converter produces generic structures rather than a
     * model class. Callers must inspect or cast each element themselves.
     */
    @POST("package/fetch/course")
    fun getCoursePackage(
        @Header("Authorization") header: String,
        @Body body: ReqCoursePackage
    ): Call<List<Any>>


    /**
     * Decodes a single RespMyinstituteDetails object, not a list, even though the path is a
     * search.
     */
    @POST("organisation/search")
    fun getMyInstituteData(
        @Header("Authorization") header: String,
        @Body body: ReqMyInstituteDetail
    ): Call<RespMyinstituteDetails>

    @POST("user/fetch/name")
    fun searchUser(
        @Header("Authorization") header: String,
        @Body body: ReqUserList
    ): Call<List<RespUserSearch>>


    /**
     * Looks up another user's profile; the target is identified only through ReqOtherUser.
     */
    @POST("user/v2/other/profile")
    fun fetchOtherUserData(
        @Header("Authorization") header: String,
        @Body body: ReqOtherUser
    ): Call<RespOtherUser>

    @POST("analysis/subject")
    fun getSubjectAnalysis(
        @Header("Authorization") header: String,
        @Body body: ReqSubjectAnalysis
    ): Call<List<SubjectAnalysis>>

    /**
     * Unlike getSubjectAnalysis above, this returns one RespChapter object rather than a list.
     */
    @POST("subject/chapters")
    fun getChapter(
        @Header("Authorization") header: String,
        @Body body: ReqChapter
    ): Call<RespChapter>

    /**
     * Posts to the quiz topper path; RespComparison carries whatever the server compares against.
     */
    @POST("attempt/quiz/topper")
    fun getComparisonData(
        @Header("Authorization") header: String,
        @Body body: ReqComparison
    ): Call<RespComparison>

    /**
     * Challenge comparison uses its own request type, whose name is spelled ReqChallangeCompare.
     */
    @POST("challenge/compare")
    fun getChallengeComparison(
        @Header("Authorization") header: String,
        @Body body: ReqChallangeCompare
    ): Call<RespChallengeCompare>

    @POST("user/follow")
    fun followUser(
        @Header("Authorization") header: String,
        @Body body: ReqFollowUser
    ): Call<RespFollowuser>

    /**
     * getFollowingUsers and getFollowersList post to the identical path
     * "user/organisation/following" and differ only in their request and response classes.
     * Changing the path on one does not change the other.
     */
    @POST("user/organisation/following")
    fun getFollowingUsers(
        @Header("Authorization") header: String,
        @Body body: ReqMyFollowing
    ): Call<RespMyFollowing>

    @POST("user/follow/accept")
    fun acceptUser(
        @Header("Authorization") header: String,
        @Body body: ReqAccept
    ): Call<RespAccept>

    /**
     * Followers list path. Note that getFollowersList below does not use this path.
     */
    @POST("user/organisation/followers")
    fun getFollowUsers(
        @Header("Authorization") header: String,
        @Body body: ReqMyFollower
    ): Call<RespMyFollower>


    /**
     * Shares its path with getFollowingUsers. The server sees the same URL, and only the
     * ReqMyFollowers body fields distinguish the request.
     */
    @POST("user/organisation/following")
    fun getFollowersList(
        @Header("Authorization") header: String,
        @Body body: ReqMyFollowers
    ): Call<RespMyFollowers>

    @POST("user/organisation/follow/request")
    fun getPendingUser(
        @Header("Authorization") header: String,
        @Body body: ReqPending
    ): Call<RespPending>


    /**
     * Starts a subscription transaction. getTransactionCallback posts to a separate path with its
     * own request type, and nothing in this interface links the two calls.
     */
    @POST("orgSubscription/initiate")
    fun getTransactionInit(
        @Header("Authorization") header: String,
        @Body body: ReqTransactionInit
    ): Call<RespTransactionInit>

    /**
     * Reports a transaction result back to the server through the callback path.
     */
    @POST("orgSubscription/callback")
    fun getTransactionCallback(
        @Header("Authorization") header: String,
        @Body body: ReqTransactionCallback
    ): Call<RespTransactionCallback>


    /**
     * Fetches the question set for a quiz. Answers go to storeQuizAnswer and completion goes to
     * finishQuiz, each on a different path.
     */
    @POST("quiz/show")
    fun fetchQuizQuestions(
        @Header("Authorization") header: String,
        @Body body: ReqQuizQuestion
    ): Call<RespQuizQuestions>

    @POST("attempt/quiz/all")
    fun getAttemptList(
        @Header("Authorization") header: String,
        @Body body: ReqAttempts
    ): Call<List<RespAttempList>>

    /**
     * Resume data comes back as a list even though a single quiz is requested.
     */
    @POST("attempt/student/resume")
    fun getResumeAttemptResponse(
        @Header("Authorization") header: String,
        @Body body: ReqResumeQuiz
    ): Call<List<RespResumeQuiz>>


    /**
     * Submits one quiz response; finishQuiz, on the v2 finish path, is a separate request.
     */
    @POST("attempt/response/submit")
    fun storeQuizAnswer(
        @Header("Authorization") header: String,
        @Body body: ReqStoreQuizAnswer
    ): Call<RespStoreQuizAnswer>

    @POST("user/score/v2")
    fun getQuizDetailsList(
        @Header("Authorization") header: String,
        @Body body: ReqQuizScoreList
    ): Call<List<RespNewQuizScoreList>>

    /**
     * Finishes a quiz attempt through the v2 path. The request and response types come from the
     * quiz package, not quizmodel.
     */
    @POST("attempt/finish/v2")
    fun finishQuiz(
        @Header("Authorization") header: String,
        @Body body: ReqFinishQuiz
    ): Call<RespFinishQuiz>

    /**
     * Asks the backend to send a push notification. The app itself makes no direct call to FCM
     * from this interface.
     */
    @POST("notifications/fcm/send")
    fun sendPushNotifications(
        @Header("Authorization") header: String,
        @Body body: ReqNotification
    ): Call<RespNotifications>

    @POST("flag/store")
    fun flagQuestions(
        @Header("Authorization") header: String,
        @Body body: ReqFlagQuestion
    ):Call<RespFlagQuestion>

    @POST("leave-request/store")
    fun requestLeave(
        @Header("Authorization") header: String,
        @Body body: ReqRequestLeave
    ):Call<RespRequestLeave>

    @POST("leave-request/fetch/user")
    fun fetchMyLeaveRequest(
        @Header("Authorization") header: String,
        @Body body: ReqMyLeave
    ):Call<List<RespMyLeave>>

    /**
     * Quiz status comes from the v2 student attempt path and decodes one object.
     */
    @POST("attempt/quiz/student/v2")
    fun getQuizStatus(
        @Header("Authorization") header: String,
        @Body body: ReqQuizStatus
    ):Call<RespQuizStatus>

    @GET("analysis/student/quizAccuracy")
    fun fetchCombinedChartData(
        @Header("Authorization") header: String
    ):Call<List<RespCombinedChart>>

    @GET("personalized/topic/accuracy")
    fun fetchWebChart(
        @Header("Authorization") header: String
    ):Call<List<RespWebChart>>

    @POST("analysis/chapter")
    fun getChapterAnalysis(
        @Header("Authorization") header: String,
        @Body body: ReqChapterAnalysis
    ):Call<List<RespChapterAnalysis>>

    @POST("chapter/subtopics")
    fun getSubtopic(
        @Header("Authorization") header: String,
        @Body body: ReqSubtopic
    ):Call<RespSubTopic>

    @POST("challenge/fetch/details")
    fun getPracticeQuestions(
        @Header("Authorization") header: String,
        @Body body: ReqChallengeDetails
    ):Call<RespChallengeDetails>


    @POST("practiceAttempt/store/response")
    fun storePracticeResponse(
        @Header("Authorization") header: String,
        @Body body: ReqStorePractice
    ):Call<RespStorePractice>

    @POST("practiceAttempt/begin")
    fun initChallenge(
        @Header("Authorization") header: String,
        @Body body: ReqInitializeChallenge
    ):Call<RespInitializeChallenge>

    /**
     * Subject-level accuracy. fetchWebChart reads the topic-level path and decodes RespWebChart
     * instead of RespWebChartStats.
     */
    @GET("personalized/subject/accuracy")
    fun fetchWebChartValues(
        @Header("Authorization") header: String
    ):Call<List<RespWebChartStats>>


    /**
     * Finishes a practice attempt. finishChallenges posts to the "/challenge" sub-path with
     * different types.
     */
    @POST("practiceAttempt/finish")
    fun finishPracticeAttempt(
        @Header("Authorization") header: String,
        @Body body: ReqFinishPracticeAttempt
    ):Call<RespFinishPracticeAttempt>

    @POST("user/details/v2")
    fun getQuizList(
        @Header("Authorization") header: String,
        @Body body: ReqQuizList
    ):Call<List<RespQuizList>>

    /**
     * Daily-dose quiz, fetched by posting ReqQod to the quizShow path.
     */
    @POST("daily-dose/quizShow")
    fun fetchQod(
        @Header("Authorization") header: String,
        @Body body: ReqQod
    ):Call<RespQod>


    @POST("user/practice/score/v2")
    fun fetchPracticeScore(
        @Header("Authorization") header: String,
        @Body body: ReqPracticeScore
    ):Call<List<RespPrcaticeScore>>

    @POST("feedback/create")
    fun postFeedback(
        @Header("Authorization") header: String,
        @Body body: ReqFeedback
    ):Call<RespFeedback>


    /**
     * Fetches organisation rights for the requesting user as a single RespUserRights object.
     */
    @POST("orgRights/fetch/rights")
    fun fetchUserRights(
        @Header("Authorization") header: String,
        @Body body: ReqUserRights
    ):Call<RespUserRights>


    /**
     * GET with only the header; the daily activity list comes back as a JSON array.
     */
    @GET("daily-dose/dailyActivity/fetch")
    fun fetchDailyActivity(
        @Header("Authorization") header: String
    ):Call<List<RespDailyActivity>>

    @POST("daily-dose/question/fetch/details")
    fun fetchQuestionOfDay(
        @Header("Authorization") header: String,
        @Body body: ReqQuestionOfDay
    ):Call<RespQuestionOfDay>

    @POST("daily-dose/concept/fetch/details")
    fun fetchConceptOfDay(
        @Header("Authorization") header: String,
        @Body body: ReqConceptOfDay
    ):Call<RespConceptOfDay>

    @POST("daily-dose/dailyActivity/store")
    fun storeDailyActivity(
        @Header("Authorization") header: String,
        @Body body: ReqStoreDailyActivity
    ):Call<RespStoreDailyActivity>


    @POST("complain/store")
    fun storeComplain(
        @Header("Authorization") header: String,
        @Body body: ReqStoreComplain
    ):Call<RespStoreComplain>

    @POST("doubt/fetch/my")
    fun fetchMyDoubts(
        @Header("Authorization") header: String,
        @Body body: ReqMyDoubts
    ):Call<RespMyDoubts>

    /**
     * Same path as storePracticeResponse. Challenge answers and practice responses hit one
     * endpoint, with different request and response classes.
     */
    @POST("practiceAttempt/store/response")
    fun setChallengeAnswers(
        @Header("Authorization") header: String,
        @Body body: ReqStoreChallengeAnswer
    ):Call<RespStoreChallengeAnswers>

    /**
     * Completes a challenge attempt. It is separate from finishPracticeAttempt, which posts to
     * "practiceAttempt/finish".
     */
    @POST("practiceAttempt/finish/challenge")
    fun finishChallenges(
        @Header("Authorization") header: String,
        @Body body: ReqFInshChallenge
    ):Call<RespFinishChallenge>

    /**
     * The v2 dashboard call. It shares ReqDasboardDetails with getDashboardDetails but decodes
     * RespDashBoardDetails, whose capitalisation differs.
     */
    @POST("user/dashboard/v2")
    fun fetchDashBoardDetails(
        @Header("Authorization") header: String,
        @Body body: ReqDasboardDetails
    ):Call<RespDashBoardDetails>

    /**
     * The query string is fixed in the relative URL, so every call sends deleted=1 and callers
     * cannot change it without editing the annotation.
     */
    @GET("course/all?deleted=1")
    fun fetchAllCourses(
        @Header("Authorization")  header: String
    ):Call<List<RespCourses>>
    /**
     * Subscription packages come back as a list of RespSubscriptionPkg.
     */
    @POST("orgSubscription/subscriptions/all")
    fun fetchSubscriptionPackage(
        @Header("Authorization")  header: String,
        @Body body: ReqSubscriptionPkg
    ):Call<List<RespSubscriptionPkg>>

    /**
     * Creates a challenge. Accepting it or starting an attempt uses initChallenge on the
     * practiceAttempt path.
     */
    @POST("challenge/store")
    fun storeChallenge(
        @Header("Authorization") header: String,
        @Body body: ReqStoreChallenge
    ): Call<RespStoreChallenge>

    /**
     * Takes an untyped map, so each key becomes a body field as the converter serializes it, and
     * the server sees only the entries the caller put in. It returns an RxJava 2 Single, so the
     * Retrofit instance needs an RxJava 2 call adapter factory, and the request is sent on
     * subscription.
     */
    @POST("user/profile/update/student")
    fun updateUserProfile(@Header("Authorization") header: String, @Body body:HashMap<String,Any>): Single<SuccessResponse>



}
