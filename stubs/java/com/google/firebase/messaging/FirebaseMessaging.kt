// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (no Firebase project here): it keeps
// and logs the topics the device is subscribed to, in place of subscribing with the Firebase server.
package com.google.firebase.messaging

import android.util.Log

class FirebaseMessaging private constructor() {
    /** The topics subscribed to so far. */
    val topics = mutableSetOf<String>()

    /**
     * Returns nothing, where Firebase's version returns a Task<Void> to await.
     */
    fun subscribeToTopic(topic: String) {
        topics.add(topic)
        Log.d("FirebaseMessaging", "subscribed to topic $topic")
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
