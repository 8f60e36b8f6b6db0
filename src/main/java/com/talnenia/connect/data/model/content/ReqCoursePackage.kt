/*
 * Serialises to a JSON object with a single "courseId" field.
 */
package com.talnenia.connect.data.model.content

import com.google.gson.annotations.SerializedName

data class ReqCoursePackage(
    @SerializedName("courseId")
    var courseId: String = ""
)
