/*
 * A batch as a nullable "_id" and name, mapped by property name.
 */
package com.talnenia.connect.model.batch

data class Batches(
    val _id: String? = null,
    val name: String? = null
)
