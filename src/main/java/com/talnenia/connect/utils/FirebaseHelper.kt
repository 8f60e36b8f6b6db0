/*
 * Subscribes the device to a Firebase Cloud Messaging topic named as the type, a hyphen, then the
 * id.
 */
package com.talnenia.connect.utils

import com.google.firebase.messaging.FirebaseMessaging

object FirebaseHelper {
    /** Subscribes the device to the notifications topic of that type and id, e.g. "Organisation-<id>". */
    fun subscribeUserToNotifications(type: String, id: String) {
        FirebaseMessaging.getInstance().subscribeToTopic("$type-$id")
    }
}
