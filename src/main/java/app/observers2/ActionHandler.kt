/*
 * Connects four unrelated callbacks to a single target object: each override casts target to the
 * type it needs, so the target must match the callback in use or the cast throws. An activity
 * result hides the combined feed's notification banner once notifications are enabled. A
 * pull-to-refresh reloads the notifications pager. When the analytics component becomes available,
 * a receiver is registered and the proxy's pending handlers move into a shared handler group and
 * logger. The task job runs the host's task.
 */
package app.observers2

import analytics.AnalyticsBridge
import analyticsproxy.AnalyticsProxy
import analyticsproxy.AnalyticsReceiver
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.AppUtils
import background.TaskQueue
import callbacks.CallbackRegistry
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import androidx.core.app.NotificationManagerCompat
import deferred.ComponentProvider
import deferred.DeferredComponent
import eventlog.BlockingEventLogger
import eventlog.DirectEventLogger
import handlers.HandlerGroup
import logging.CrashLogger
import scheduling.TaskHost
import java.util.concurrent.TimeUnit

class ActionHandler(private val target: Any) : 
    ActivityResultCallback<Any?>, 
    SwipeRefreshLayout.OnRefreshListener, 
    TaskQueue.Job, 
    DeferredComponent.Handler, 
    CallbackRegistry.Callback {

    /**
     * The result value is ignored; enablement is re-read from the system, so the banner stays
     * visible while notifications are still off.
     */
    override fun onActivityResult(any: Any?) {
        val fragment = target as CombinedFeedFragment
        val context = fragment.requireActivity().applicationContext
        val pfs = NotificationManagerCompat.from(context)
        val sv = AppUtils.notificationsEnabled(pfs)
        if (sv) {
            fragment.binding.notificationBanner.setVisibility(8)
        }
    }

    override fun onRefresh() {
        val fragment = target as NotificationsFragment
        fragment.viewModel.notificationsPager.refresh.invoke()
    }

    override fun onComponentReady(provider: ComponentProvider) {
        val proxy = target as AnalyticsProxy
        CrashLogger.shared.debug("AnalyticsConnector now available.")
        val analytics = provider.get() as AnalyticsBridge
        val directLogger = DirectEventLogger(analytics)
        val receiver = AnalyticsReceiver()
        // Registration is tried under the "clx" origin first; a null result counts as failure, and
        // the same receiver is then tried under "crash".
        var firebaseEventListener = analytics.registerListener("clx", receiver)
        if (firebaseEventListener == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            firebaseEventListener = analytics.registerListener("crash", receiver)
            if (firebaseEventListener != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }

        if (firebaseEventListener != null) {
            CrashLogger.shared.debug("Registered Firebase Analytics listener.")
            // The receiver and the proxy get the same handler group and the same blocking logger,
            // so either side records into one place.
            val handlers = HandlerGroup(5)
            val blockingLogger = BlockingEventLogger(directLogger, TimeUnit.MILLISECONDS)
            // Under the proxy's lock, code that also synchronizes on the proxy never sees the
            // pending handlers copied but the new handler and logger not yet set.
            synchronized(proxy) {
                // Hand over the handlers queued before analytics became available
                for (pending in proxy.pendingHandlers) {
                    handlers.add(pending)
                }
                receiver.breadcrumbHandler = handlers
                receiver.eventLogger = blockingLogger
                proxy.breadcrumbHandler = handlers
                proxy.eventLogger = blockingLogger
            }
        } else {
            // When both origins fail, nothing is installed and the proxy keeps its current handler
            // and logger.
            CrashLogger.shared.warn("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    override fun run(): Any? {
        (target as TaskHost).task.execute()
        // The job has no value to return beyond running the host's task.
        return null
    }
}
