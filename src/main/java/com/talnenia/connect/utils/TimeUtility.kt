/*
 * Turns server UTC timestamps into a readable local date and time string.
 */
package com.talnenia.connect.utils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object TimeUtility {
    /** The server's UTC ISO time (e.g. "2099-01-01T10:00:00.000Z") in the device's time zone. */
    fun getLocalFromUTC(time: String): String {
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        utc.timeZone = TimeZone.getTimeZone("UTC")
        // Parsing reads only the leading date and seconds and ignores trailing millis or "Z". For
        // example, 10:00 UTC shows as 03:30 PM in a UTC+5:30 zone. Input that cannot be parsed
        // comes back unchanged.
        return runCatching {
            SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(utc.parse(time)!!)
        }.getOrDefault(time)
    }
}
