// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ActionHandler.kt and ClickHandler.kt; only the members those callers use.
package scheduling

/** Holds a task to run. */
interface TaskHost {
    val task: Task

    interface Task {
        fun execute()
    }
}
