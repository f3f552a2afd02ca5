package common

import timber.log.Timber

/** The log tag of the documents screen's folder path (breadcrumbs). */
object BREADCRUMB {
    fun log(message: String) = Timber.tag("BREADCRUMB").d(message)
}
