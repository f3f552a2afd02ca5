package analytics

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics: started once by the Application, it switches event collection on. */
class AnalyticsTracker(private val application: Application) {

    var started = false
        private set

    fun start() {
        FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(true)
        started = true
    }
}
