/*
 * A topic's name together with its accuracy as a nullable Double.
 */
package com.talnenia.connect.model.dashboard

data class TopicAccuracy(
    val name: String? = null,
    val accuracy: Double? = null
)
