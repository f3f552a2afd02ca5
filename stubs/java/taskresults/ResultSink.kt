// Stand-in: a Play Services tasks internal that R8 merged into app/observers/DeferredAction.kt; only
// the members that caller uses, on the real TaskCompletionSource.
package taskresults

import com.google.android.gms.tasks.TaskCompletionSource

/** Completes [task] with a result. */
class ResultSink(@JvmField val task: TaskCompletionSource<Any?>) {
    fun setResult(result: Any?) = task.setResult(result)
}
