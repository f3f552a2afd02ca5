// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ClickHandler.kt; only the members that caller uses.
package tasks

/** The outcome of a finished task. */
interface TaskResult {
    fun isSuccessful(): Boolean

    fun getResult(): Any?

    fun getException(): Exception?
}
