/*
 * Phone and one-time code; LoginViewModel sends it with only the phone to request a code.
 */
package com.talnenia.connect.model.selfonboarding

data class ReqVerifyOtp(
    var phone: String? = null,
    var otp: String? = null
)
