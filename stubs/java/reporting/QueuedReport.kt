// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ClickHandler.kt; only the members that caller uses.
package reporting

import java.io.File

/** A crash report handed to the transport: its session id and the file it was read from. */
class QueuedReport(private val sessionId: String, private val reportFile: File) {
    fun getSessionId(): String = sessionId

    fun getReportFile(): File = reportFile
}
