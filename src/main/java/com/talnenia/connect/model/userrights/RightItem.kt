/*
 * One named right with a nullable Boolean status value.
 */
package com.talnenia.connect.model.userrights

data class RightItem(
    val name: String? = null,
    val status: Boolean? = null
)
