/*
 * Request body naming the organisation whose quiz list is wanted.
 */
package com.talnenia.connect.model.score

data class ReqQuizList(
    var orgId: String? = null
)
