// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ClickHandler.kt; only the members that caller uses.
package tasks

/** Runs when a report's enqueue task has finished; answers whether the report was enqueued. */
interface ResultContinuation {
    fun onReportEnqueued(task: TaskResult): Boolean
}
