/*
 * Runs one of several small UI or setup actions on a target, chosen by the integer kind. The
 * target is cast to the type its kind expects, so a mismatched pair fails with ClassCastException.
 * The kinds hide a progress bar, reveal the login overlay, scroll a breadcrumb list or send a
 * selection event. Any other kind performs Firebase messaging notification-delegation setup.
 */
package app.ui.dispatch

import actions.ActionHandler
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.BaseBundle
import android.os.Build
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ListReturnStub
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.core_ui.customviews.breadcrumb.BreadCrumbView
import com.google.firebase.messaging.FirebaseMessaging
import databinding.LoginBinding
import events.UiEvent
import java.util.Collections

class DispatchRunnable(
    val kind: Int,
    val target: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as ContentLoadingProgressBar).visibility = View.GONE
            }
            1 -> {
                target as ListReturnStub
                Collections.emptyList<Any?>()
                throw NullPointerException()
            }
            2 -> {
                // The overlay is shifted right by the container's full width before it is shown,
                // so it starts just past the container's right edge.
                val fragment = target as LoginFragment
                (fragment.binding as LoginBinding).overlay.translationX =
                    (fragment.binding as LoginBinding).container.width.toFloat()
                (fragment.binding as LoginBinding).overlay.visibility = View.VISIBLE
            }
            3 -> BreadCrumbView.scrollToLast(target as RecyclerView)
            // The selection index is fixed at 0.
            4 -> (target as ActionHandler).handle(UiEvent.Selected(0))
            else -> {
                val context: Context = (target as FirebaseMessaging).d
                val applicationContext = context.applicationContext
                // The flag is read from the messaging shared preferences of the application
                // context, falling back to the given context when that is null. When the flag is
                // true, nothing further runs.
                if (!(applicationContext ?: context)
                        .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
                        .getBoolean("proxy_notification_initialized", false)
                ) {
                    // Delegation defaults to enabled unless the manifest meta-data says otherwise
                    val enabled: Boolean = try {
                        // A missing package manager, application info, meta-data or key resolves
                        // to true, and so does NameNotFoundException. Only an explicit meta-data
                        // boolean can give false.
                        val appContext = context.applicationContext
                        val packageManager: PackageManager? = appContext.packageManager
                        if (packageManager != null) {
                            val applicationInfo: ApplicationInfo? =
                                packageManager.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                            if (applicationInfo != null) {
                                val metaData: BaseBundle? = applicationInfo.metaData
                                if (metaData != null &&
                                    metaData.containsKey("firebase_messaging_notification_delegation_enabled")
                                ) {
                                    applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                                } else {
                                    true
                                }
                            } else {
                                true
                            }
                        } else {
                            true
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        true
                    }
                    // The work splits at API level 29. Below it, ml.j_2.d(null) is called without
                    // the flag. From 29 on, the flag and a new ml.h_2 go to so.x, whose run() is
                    // called directly.
                    if (Build.VERSION.SDK_INT < 29) {
                        ml.j_2.d(null)
                    } else {
                        val completionSource = ml.h_2<Any?>()
                        so.x(context, enabled, completionSource).run()
                    }
                }
            }
        }
    }
}
