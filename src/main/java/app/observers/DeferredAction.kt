/*
 * Runs one of four actions when run() is called: type selects the action, and target and arg are
 * cast to the two inputs that action expects. A wrong pairing throws ClassCastException inside
 * run(). Type 0 sizes the filter list's margin, type 1 feeds a DeferredSet, type 2 passes an
 * intent on, and every other type runs a NavigationEvent into a ResultSink.
 */
package app.observers

import android.content.Intent
import android.view.ViewGroup
import com.branelor.app.filters.FiltersBottomSheetDialog
import components.DeferredSet
import filtersbinding.FiltersDoneButtonBinding
import messaging.NavigationEvent
import messaging.NotificationManager
import providers.ValueProvider
import taskresults.ResultSink

/**
 * Runnable that performs the action selected by [type] on [target] and [arg].
 */
class DeferredAction(
    val type: Int,
    val target: Any?,
    val arg: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val filtersDialog = target as FiltersBottomSheetDialog
                val dismissButtonBinding = arg as FiltersDoneButtonBinding
                val contentLayout = filtersDialog.binding.cgFilters
                val contentParams =
                    contentLayout.layoutParams as ViewGroup.MarginLayoutParams
                // The margin equals the done button's height, which is zero until that button has
                // been laid out. Reassigning layoutParams afterwards makes the view request a new
                // layout, so the changed margin takes effect.
                contentParams.bottomMargin = dismissButtonBinding.root.height
                contentLayout.layoutParams = contentParams
            }
            1 -> {
                val atomicSequence = target as DeferredSet
                val deferredJob = arg as ValueProvider
                // The lock on the set makes the null check and the add one step against other code
                // locking the same set. While values is null, the provider is queued in pending
                // without being evaluated. Once values exists, get() is called at once, still
                // under the lock.
                synchronized(atomicSequence) {
                    if (atomicSequence.values == null) atomicSequence.pending.add(
                        deferredJob
                    ) else {
                        atomicSequence.values.add(deferredJob.get())
                    }
                    Unit
                }
            }
            2 -> {
                val notificationManager = target as NotificationManager
                val intent = arg as Intent
                NotificationManager.handleIntent(intent)
            }
            else -> {
                val navigationEvent = target as NavigationEvent
                val navigationObserver = arg as ResultSink
                // Only Exception is caught and handed to the sink's task. An Error thrown by
                // call() escapes run().
                try {
                    navigationObserver.setResult(navigationEvent.call())
                } catch (exception: Exception) {
                    navigationObserver.task.setException(exception)
                }
            }
        }
    }
}
