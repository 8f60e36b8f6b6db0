/*
 * Carries one subject's totals from an analysis response, decoded by Gson through the
 * @SerializedName keys.
 */
package com.talnenia.connect.data.model.analysis

import com.google.gson.annotations.SerializedName

/**
 * All defaults give a no-argument constructor, so absent keys stay zero or empty; unlike QuestionS
 * it is not Serializable.
 */
data class SubjectAnalysis(
    @SerializedName("_id")
    val _id: String = "",
    @SerializedName("totalQuestion")
    val totalQuestion: Int = 0,
    @SerializedName("marks")
    val marks: Int = 0,
    @SerializedName("time")
    val time: Int = 0,
    @SerializedName("correct")
    val correct: Int = 0,
    @SerializedName("incorrect")
    val incorrect: Int = 0,
    @SerializedName("subject")
    val subject: String = "",
    @SerializedName("unattempted")
    val unattempted: Int = 0,
    @SerializedName("notVisited")
    val notVisited: Int = 0
)
