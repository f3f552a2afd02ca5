// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ActionHandler.kt and ClickHandler.kt; only the members those callers use.
package analyticsproxy

/** The listener registered with the analytics connector; hands events to its handler and logger. */
class AnalyticsReceiver {
    var breadcrumbHandler: Any? = null
    var eventLogger: Any? = null
}
