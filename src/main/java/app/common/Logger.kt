package app.common

import timber.log.Timber

/** The app's log calls, passed on to Timber (and from there to the planted trees). */
object Logger {
    fun d(message: String) = Timber.d(message)

    fun i(message: String) = Timber.i(message)

    fun debug(message: String) = Timber.d(message)

    fun error(message: String) = Timber.e(message)

    fun e(throwable: Throwable) = Timber.e(throwable)

    fun log(message: String) = Timber.d(message)

    fun log(throwable: Throwable?, message: String) = Timber.e(throwable, message)
}
