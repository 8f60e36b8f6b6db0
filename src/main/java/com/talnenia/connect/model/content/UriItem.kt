/*
 * Wraps one nullable url string taken from a content reply.
 */
package com.talnenia.connect.model.content

data class UriItem(
    val url: String? = null
)
