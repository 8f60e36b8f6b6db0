/*
 * A course as a nullable "_id" and name, read by property name.
 */
package com.talnenia.connect.model.course

data class RespCourses(
    val _id: String? = null,
    val name: String? = null
)
