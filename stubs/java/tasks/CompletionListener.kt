// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ClickHandler.kt; only the members that caller uses.
package tasks

/** Told when a task has finished. */
interface CompletionListener {
    fun onCompleted(task: TaskResult)
}
