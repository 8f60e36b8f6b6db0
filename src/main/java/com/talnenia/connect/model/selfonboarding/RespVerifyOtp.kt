/*
 * OTP reply: a message, the token and the User, each nullable.
 */
package com.talnenia.connect.model.selfonboarding

import com.talnenia.connect.data.model.user.User

data class RespVerifyOtp(
    val message: String? = null,
    val token: String? = null,
    val user: User? = null
)
