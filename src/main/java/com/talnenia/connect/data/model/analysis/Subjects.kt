/*
 * Serializable Gson model of a subject's "_id" and name, with empty strings when absent.
 */
package com.talnenia.connect.data.model.analysis

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Subjects(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("name")
    val name: String = ""
) : Serializable
