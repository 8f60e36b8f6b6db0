/*
 * Feedback reply that carries only a nullable message string.
 */
package com.talnenia.connect.model.feedback

data class RespFeedback(
    val message: String? = null
)
