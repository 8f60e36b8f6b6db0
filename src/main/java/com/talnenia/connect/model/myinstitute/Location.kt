/*
 * An institute's phone, email, address and coordinates, all as nullable strings.
 */
package com.talnenia.connect.model.myinstitute

data class Location(
    val phone: String? = null,
    val email: String? = null,
    val address: String? = null,
    val lat: String? = null,
    val long: String? = null
)
