// Stand-in for Firebase's RemoteMessage: a delivered push message, read from its Bundle the way the
// platform hands it over ("gcm.notification.title"/"gcm.notification.body" for the notification part,
// every other string extra as data).
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val data: Map<String, String>
        get() = bundle.keySet()
            .filter { !it.startsWith(NOTIFICATION_PREFIX) && bundle.get(it) is String }
            .associateWith { bundle.getString(it)!! }

    val notification: Notification?
        get() = if (bundle.keySet().any { it.startsWith(NOTIFICATION_PREFIX) }) Notification(bundle) else null

    class Notification internal constructor(bundle: Bundle) {
        val title: String? = bundle.getString(NOTIFICATION_PREFIX + "title")
        val body: String? = bundle.getString(NOTIFICATION_PREFIX + "body")
    }

    private companion object {
        const val NOTIFICATION_PREFIX = "gcm.notification."
    }
}
