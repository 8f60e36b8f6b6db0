/*
 * Serializable Gson model of a passage question: its "_id" and body, both defaulting to empty.
 */
package com.talnenia.connect.data.model.analysis

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PassageQuestion(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("body")
    val body: String = ""
) : Serializable
