/*
 * Request body naming the organisation whose doubts are listed.
 */
package com.talnenia.connect.model.doubts

data class ReqMyDoubts(
    var orgId: String? = null
)
