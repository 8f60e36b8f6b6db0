/*
 * Request body naming an organisation and a user, both as nullable ids.
 */
package com.talnenia.connect.model.batch

data class ReqUserBatches(
    var orgId: String? = null,
    var userId: String? = null
)
