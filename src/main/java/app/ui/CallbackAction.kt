/*
 * Serves as both a pull-to-refresh listener and a task continuation; what first and second must
 * hold depends on the callback that is used and, for continuations, on kind.
 */
package app.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.p_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import platform.VersionCheck
import requests.IntentProcessor
import requests.RequestStore
import requests.TaskExecutor
import tasks.Continuation
import tasks.Task

class CallbackAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : SwipeRefreshLayout.OnRefreshListener, Continuation<Any?, Any?> {
    /**
     * Expects first to be the SwipeRefreshLayout and second a no-argument callback; the spinner is
     * stopped before the callback runs.
     */
    override fun onRefresh() {
        val binding = first as SwipeRefreshLayout
        @Suppress("UNCHECKED_CAST")
        val callback = second as () -> Unit
        binding.setRefreshing(false)
        callback()
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            1 -> {
                val context = first as Context
                val intent = second as Intent
                val isEnabled = IntentProcessor.lock
                // Only when the version check passes and the task's Int result is 402 is the
                // intent processed again; otherwise the incoming task is returned unchanged.
                if (VersionCheck.isSupported() && (task.result as Int) == 402) {
                    return IntentProcessor.process(context, intent).continueWith(TaskExecutor(0), p_2(3))
                }
                task
            }
            else -> {
                val store = first as RequestStore
                val key = second as String
                synchronized(store) {
                    val removeFrom = store.requests
                    removeFrom.remove(key)
                    task
                }
            }
        }
    }
}
