/*
 * Dashboard reply holding the courseOffered list; an absent list reads as empty.
 */
package com.talnenia.connect.model

import com.google.gson.annotations.SerializedName

data class RespDashboardDetails(
    @SerializedName("courseOffered")
    val courseOffered: List<CourseOfferedItem> = emptyList()
)
