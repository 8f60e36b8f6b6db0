// Stand-in for the OtpView library's (com.mukesh) OnOtpCompletionListener, which no registry here serves.
package com.mukesh

interface OnOtpCompletionListener {
    fun onOtpCompleted(otp: String?)
}
