// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ClickHandler.kt; only the members that caller uses.
package sending

import kotlinx.coroutines.CompletableDeferred

/** Sends queued crash reports. */
class ReportSender {
    /** One send in progress; [completion] is completed when the send has finished. */
    class PendingSend(val completion: CompletableDeferred<Any?> = CompletableDeferred())
}
