/*
 * Institute reply: logo, name and a nested Location, each possibly null.
 */
package com.talnenia.connect.model.myinstitute

data class RespMyinstituteDetails(
    val logo: String? = null,
    val name: String? = null,
    val location: Location? = null
)
