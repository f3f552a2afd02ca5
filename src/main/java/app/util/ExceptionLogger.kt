package app.util

import timber.log.Timber

/** Logs a caught exception with a message, as an error. */
object ExceptionLogger {
    fun log(throwable: Throwable, message: String) = Timber.e(throwable, message)
}
