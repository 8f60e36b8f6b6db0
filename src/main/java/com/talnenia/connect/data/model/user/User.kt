/*
 * The user inside a login reply: id, name, organisations and per-organisation roles; absent lists
 * stay empty rather than null.
 */
package com.talnenia.connect.data.model.user

import com.google.gson.annotations.SerializedName
import com.talnenia.connect.data.model.analysis.Roles

data class User(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("organisations")
    val organisations: List<Organisation> = emptyList(),
    @SerializedName("roles")
    val roles: List<Roles> = emptyList()
)
