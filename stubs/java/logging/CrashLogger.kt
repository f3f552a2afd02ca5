// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ActionHandler.kt and ClickHandler.kt; only the members those callers use.
package logging

import android.util.Log

/** The crash reporter's log, under the "FirebaseCrashlytics" tag. */
class CrashLogger {
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun warn(message: String, throwable: Throwable?) {
        Log.w(TAG, message, throwable)
    }

    companion object {
        const val TAG = "FirebaseCrashlytics"

        @JvmField
        val shared = CrashLogger()
    }
}
