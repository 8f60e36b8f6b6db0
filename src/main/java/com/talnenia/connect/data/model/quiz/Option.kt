/*
 * One answer option: its "_id", which answers refer to, and its body text.
 */
package com.talnenia.connect.data.model.quiz

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Option(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("body")
    val body: String = ""
) : Serializable
