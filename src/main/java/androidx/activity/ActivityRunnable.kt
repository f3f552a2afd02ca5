/*
 * Runs one of six actions on its single target, chosen by the integer type, with the target cast
 * to the class that action needs. Type 1 recreates an activity that is not finishing. On API 28
 * and up it calls the platform recreate. Below that it first tries a reflective relaunch through
 * ActivityRecreateHelper, and falls back to the plain recreate whenever that attempt reports
 * false. Other types redraw the options menu, hide a loading view, request a layout pass or log a
 * service timeout, and type 2 throws.
 */
package androidx.activity

import activitycompat.ActivityRecreateHelper
import activitycompat.RecreateCallbackTask
import activitycompat.RecreateCleanupTask
import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import chat.attachments.AttachmentListAdapter
import app.callbacks2.ActivityStub
import intentservice.IntentServiceHandler

/**
 * The target must match the class the chosen type casts to, or run throws ClassCastException.
 */
class ActivityRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any
) : Runnable {
    override fun run() {
        // Every type outside 0 to 4 takes the else branch, so type 9 also treats the target as an
        // IntentServiceRequest.
        when (type) {
            0 -> (target as ComponentActivity).invalidateOptionsMenu()
            1 -> (target as Activity).recreateIfNotFinishing()
            2 -> {
                target as ActivityStub
                // The receiver is only checked; this action always fails.
                throw NullPointerException()
            }
            3 -> (target as AttachmentListAdapter.DocumentViewHolder).hideLoadingView()
            4 -> (target as View).requestLayout()
            else -> (target as IntentServiceHandler.IntentServiceRequest).reportTimeout()
        }
    }

    private fun Activity.recreateIfNotFinishing() {
        val activity = this
        // A finishing activity is left as it is, so no recreation is attempted.
        if (activity.isFinishing) {
            return
        }

        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 28) {
            val activityClass = ActivityRecreateHelper.activityClass
            activity.recreate()
            return
        }

        // A false result means the legacy path did nothing usable, so the plain recreate still
        // runs and the activity is recreated on either path.
        if (!this.recreateLegacy(sdkInt)) {
            activity.recreate()
        }
    }

    private fun Activity.recreateLegacy(sdkInt: Int): Boolean {
        val activity = this
        val activityClass = ActivityRecreateHelper.activityClass

        // On API 26 and 27 the relaunch goes through the reflected method.
        val needsRecreateCall = sdkInt == 26 || sdkInt == 27
        val recreateMethod = ActivityRecreateHelper.recreateMethod
        // On API 26 or 27 the relaunch needs the reflected method, so its absence ends the attempt
        // early.
        if (needsRecreateCall && recreateMethod == null) {
            return false
        }

        // At least one of the two fields must have been resolved; if both are null the caller
        // falls back.
        if (ActivityRecreateHelper.primaryField == null &&
            ActivityRecreateHelper.fallbackField == null
        ) {
            return false
        }

        // Token and host are read reflectively, and a null value or any exception from get ends
        // the attempt with false.
        val token = try {
            ActivityRecreateHelper.tokenField.get(activity) ?: return false
        } catch (e: Throwable) {
            return false
        }

        val host = try {
            ActivityRecreateHelper.hostField.get(activity) ?: return false
        } catch (e: Throwable) {
            return false
        }

        return try {
            val application = activity.application
            val lifecycleCallbacks = ActivityRecreateHelper.ActivityLifecycleCallbacks(activity)
            // The callbacks are registered before the relaunch so they are in place when the
            // activity is torn down.
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks)

            val handler = ActivityRecreateHelper.handler
            try {
                // Posted tasks run on the handler's thread later, so the callback task with the
                // token is queued ahead of the cleanup task posted below.
                handler.post(RecreateCallbackTask(lifecycleCallbacks, token))

                if (needsRecreateCall) {
                    recreateMethod?.invoke(
                        host,
                        token,
                        null as Any?,
                        null as Any?,
                        0,
                        false,
                        null as Any?,
                        null as Any?,
                        false,
                        false
                    )
                } else {
                    activity.recreate()
                }
                true
            } finally {
                // This sits in finally, so the cleanup is queued even when invoke or recreate
                // throws; the outer catch then returns false and the caller recreates again.
                handler.post(RecreateCleanupTask(application, lifecycleCallbacks))
            }
        } catch (e: Throwable) {
            false
        }
    }

    private fun AttachmentListAdapter.DocumentViewHolder.hideLoadingView() {
        // INVISIBLE hides the view but keeps its space in the layout, unlike GONE.
        binding.loadingView.visibility = View.INVISIBLE
    }

    private fun IntentServiceHandler.IntentServiceRequest.reportTimeout() {
        // A null intent action is concatenated as the text "null".
        Log.w("FirebaseMessaging", "Service took too long to process intent: " + intent.action + " App may get closed.")
        taskSource.c(null)
    }

}
