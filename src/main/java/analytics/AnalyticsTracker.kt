package analytics

import android.app.Application

/**
 * The app's analytics tracker (the app starts it; sign-in and the main screen receive it). The
 * analytics service behind it can't be had here, so starting it only marks it started.
 */
class AnalyticsTracker(val application: Application) {

    var isStarted = false
        private set

    fun start() {
        isStarted = true
    }
}
