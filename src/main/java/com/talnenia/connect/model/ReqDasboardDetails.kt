/*
 * Request body naming the organisation whose dashboard courses are fetched.
 */
package com.talnenia.connect.model

data class ReqDasboardDetails(
    var orgId: String? = null
)
