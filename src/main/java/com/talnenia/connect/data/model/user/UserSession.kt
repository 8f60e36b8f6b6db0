/*
 * Pairs the auth token with its User; LoginViewModel builds one after OTP verification.
 */
package com.talnenia.connect.data.model.user

import com.google.gson.annotations.SerializedName

data class UserSession(
    @SerializedName("token")
    val token: String = "",
    @SerializedName("user")
    val user: User = User()
)
