package common

import android.util.Log

/** Where the app's log lines end up: the Android log, under the tag given or "Branelor". */
object LogSink {
    const val DEFAULT_TAG = "Branelor"

    fun write(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        val text = if (throwable != null) message + "\n" + Log.getStackTraceString(throwable) else message
        Log.println(priority, tag ?: DEFAULT_TAG, text)
    }
}
