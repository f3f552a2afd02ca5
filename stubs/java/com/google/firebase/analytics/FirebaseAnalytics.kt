// Stand-in for Firebase Analytics (not served here, and its collection server is Google's): keeps
// the collection switch and the default event parameters that the app sets.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    var collectionEnabled = false
        private set
    var defaultEventParameters: Bundle? = null
        private set

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun setDefaultEventParameters(parameters: Bundle?) {
        defaultEventParameters = parameters
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
