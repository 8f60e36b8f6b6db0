/*
 * Request body naming the organisation whose institute details are fetched.
 */
package com.talnenia.connect.model.myinstitute

data class ReqMyInstituteDetail(
    var orgId: String? = null
)
