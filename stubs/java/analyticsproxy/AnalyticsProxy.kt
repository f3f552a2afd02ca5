// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ActionHandler.kt and ClickHandler.kt; only the members those callers use.
package analyticsproxy

/** Holds the breadcrumb handlers queued before analytics is available, and the current handler and logger. */
class AnalyticsProxy {
    val pendingHandlers: MutableList<Any?> = ArrayList()
    var breadcrumbHandler: Any? = null
    var eventLogger: Any? = null
}
