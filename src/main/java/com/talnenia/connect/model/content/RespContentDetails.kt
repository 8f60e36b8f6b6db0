/*
 * Content reply: a title and a list of UriItem links, both nullable.
 */
package com.talnenia.connect.model.content

data class RespContentDetails(
    val title: String? = null,
    val uri: List<UriItem>? = null
)
