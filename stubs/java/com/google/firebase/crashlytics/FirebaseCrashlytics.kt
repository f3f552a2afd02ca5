// Stand-in for Firebase Crashlytics (not served here, and its report server is Google's): keeps the
// custom keys that the app sets.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val customKeys = mutableMapOf<String, String>()

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
