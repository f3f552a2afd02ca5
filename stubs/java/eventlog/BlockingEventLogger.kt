// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ActionHandler.kt and ClickHandler.kt; only the members those callers use.
package eventlog

import java.util.concurrent.TimeUnit

/** Logs events through [logger] and waits for them in [unit]. */
class BlockingEventLogger(val logger: DirectEventLogger, val unit: TimeUnit)
