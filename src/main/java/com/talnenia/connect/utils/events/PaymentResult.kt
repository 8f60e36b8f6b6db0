package com.talnenia.connect.utils.events

/** Posted on EventBus; the dashboard's "view ongoing" tap posts PaymentResult(false). */
class PaymentResult(val success: Boolean)
