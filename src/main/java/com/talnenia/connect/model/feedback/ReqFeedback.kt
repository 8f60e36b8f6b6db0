/*
 * Feedback request: a Float rating, a comment and a type string.
 */
package com.talnenia.connect.model.feedback

data class ReqFeedback(
    var rating: Float? = null,
    var comment: String? = null,
    var type: String? = null
)
