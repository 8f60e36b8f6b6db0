/*
 * Holds a nullable id and name pair, mapped by property name.
 */
package com.talnenia.connect.model.chapteranalysismodel

data class IdItem(
    val id: String? = null,
    val name: String? = null
)
