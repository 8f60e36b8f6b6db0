/*
 * One offered course, its "_id" and name, from the dashboard reply.
 */
package com.talnenia.connect.model

import com.google.gson.annotations.SerializedName

data class CourseOfferedItem(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("name")
    val name: String = ""
)
