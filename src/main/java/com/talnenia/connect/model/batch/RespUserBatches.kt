/*
 * Reply wrapping a single Batches value, which is null when the field is absent.
 */
package com.talnenia.connect.model.batch

data class RespUserBatches(
    val batches: Batches? = null
)
