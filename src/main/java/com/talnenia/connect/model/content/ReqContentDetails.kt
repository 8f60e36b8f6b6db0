/*
 * Request body naming the batch whose content details are requested.
 */
package com.talnenia.connect.model.content

data class ReqContentDetails(
    var batchId: String? = null
)
