// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ActionHandler.kt and ClickHandler.kt; only the members those callers use.
package eventlog

import analytics.AnalyticsBridge

/** Logs events straight to the analytics connector. */
class DirectEventLogger(val analytics: AnalyticsBridge)
