/*
 * Reply holding the list of DoubtItem entries, which is null when absent.
 */
package com.talnenia.connect.model.doubts

data class RespMyDoubts(
    val doubts: List<DoubtItem>? = null
)
