/*
 * Holds one analysed question as decoded by Gson: each property is filled from the JSON key named
 * in its @SerializedName, and the nested chapter, subject, options and passage sub-questions are
 * decoded into their own types.
 */
package com.talnenia.connect.data.model.analysis

import com.google.gson.annotations.SerializedName
import com.talnenia.connect.data.model.quiz.Option
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson uses; any
 * key absent from the JSON keeps its empty value. Keys such as attmpted_answer must match the
 * server's spelling exactly, while the property names can be renamed freely.
 */
data class QuestionS(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("answer")
    val answer: String = "",
    @SerializedName("attmpted_answer")
    val attmptedAnswer: String = "",
    @SerializedName("body")
    val body: String = "",
    @SerializedName("chapter")
    val chapter: Chapters = Chapters(),
    @SerializedName("difficulty")
    val difficulty: Int = 0,
    @SerializedName("isCorrect")
    val isCorrect: Boolean = false,
    @SerializedName("isPassage")
    val isPassage: Boolean = false,
    @SerializedName("isVisit")
    val isVisit: Boolean = false,
    @SerializedName("marks")
    val marks: Int = 0,
    @SerializedName("options")
    val options: List<Option> = emptyList(),
    @SerializedName("questionType")
    val questionType: String = "",
    @SerializedName("questions")
    val questions: List<PassageQuestion> = emptyList(),
    @SerializedName("responseTime")
    val responseTime: Int = 0,
    @SerializedName("responses")
    val responses: List<String> = emptyList(),
    @SerializedName("solution")
    val solution: String = "",
    @SerializedName("subject")
    val subject: Subjects = Subjects()
) : Serializable
