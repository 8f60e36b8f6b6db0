/*
 * An organisation's "_id", name and logo value, the fields OrganisationAdapter shows in each row.
 */
package com.talnenia.connect.data.model.user

import com.google.gson.annotations.SerializedName

data class Organisation(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("logo")
    val logo: String = ""
)
