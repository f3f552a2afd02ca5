// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ActionHandler.kt and ClickHandler.kt; only the members those callers use.
package analytics

import analyticsproxy.AnalyticsReceiver

/** The analytics connector: a listener registered for an origin gets its events; null if refused. */
interface AnalyticsBridge {
    fun registerListener(origin: String, listener: AnalyticsReceiver): Any?
}
