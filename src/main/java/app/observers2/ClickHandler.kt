/*
 * Serves as a multi-purpose listener that casts its target to whatever each callback expects: a
 * feed fragment, home or settings fragment, text input layout, native component proxy or pending
 * send. Only onActivityResult reads type, which picks between the home and settings permission
 * paths. A toolbar click opens the filter selection sheet. Touch exploration changes the
 * accessibility of a dropdown's end icon. The native component is stored in the proxy when ready.
 * An enqueued crash report has its file deleted. A completed send completes the pending future.
 */
package app.observers2

import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener
import android.util.Log
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.home.ui.HomeFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.minidokaid.R
import com.branelor.selection_bottom_dialog.SelectionBottomSheetDialog
import deferred.ComponentProvider
import deferred.DeferredComponent
import logging.CrashLogger
import nativecrash.NativeComponent
import nativecrash.NativeComponentProxy
import com.branelor.app.extensions.orZero
import reporting.QueuedReport
import sending.ReportSender
import tasks.CompletionListener
import tasks.ResultContinuation
import tasks.TaskResult
import com.google.android.material.textfield.TextInputLayout

class ClickHandler(private val type: Int, private val target: Any) : 
    Toolbar.OnMenuItemClickListener, 
    ActivityResultCallback<Any?>, 
    TouchExplorationStateChangeListener, 
    DeferredComponent.Handler, 
    ResultContinuation, 
    CompletionListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as CombinedFeedFragment
        // Other menu items do nothing, yet the click is still reported as handled because true is
        // returned unconditionally.
        if (item.itemId == R.id.live_feed_filter) {
            val selectionBottomSheetDialog = SelectionBottomSheetDialog.Companion
            val manager = fragment.parentFragmentManager
            val title = "Select Filter"
            // A null filter list becomes an empty array, so the sheet opens with no entries
            // instead of failing.
            val value = fragment.feedViewModel.filters.value ?: emptyList()
            val array = value.toTypedArray()
            val selectableItem = fragment.feedViewModel.selectedFilter.value
            // -1L is passed as the selection when the view model holds no selected filter.
            val selection = selectableItem?.id ?: -1L
            val newsClick = NewsClickLambda(fragment)
            val refresh = CombinedFeedRefreshLambda(fragment)
            selectionBottomSheetDialog.show(manager, title, array, selection, newsClick, refresh)
        }
        return true
    }

    // type 1 handles the home permission result, any other type the settings one
    override fun onActivityResult(o: Any?) {
        if (type != 1) {
            val fragment = target as SettingsFragment
            // The result is cast to Boolean, so this callback must be registered for a contract
            // that yields a Boolean.
            val gotPermission = o as Boolean
            if (gotPermission) {
                val binding = fragment.binding
                // The size is null whenever the list is, and orZero supplies the count used both
                // for choosing the plural form and as its format argument.
                val l = fragment.viewModel.groupsLive.value as List<*>?
                val x = (l?.size).orZero()
                binding.subtitleText.setText(fragment.resources.getQuantityString(R.plurals.group_count, x, x))
                // The dialog opens only after the subtitle is refreshed, and only when permission
                // was granted.
                fragment.openPushGroupsDialog()
            }
        } else {
            val fragment = target as HomeFragment
            val gotPermission = o as Boolean
            if (gotPermission) {
                fragment.binding.notificationBanner.setVisibility(8)
            }
        }
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        // Material's dropdown end-icon delegate, through TextInputLayout's public API.
        val controller = target as TextInputLayout
        val textView = controller.editText
        if (textView != null) {
            // Input type 0 marks a field that is not editable as text; only such fields have their
            // end icon's accessibility changed.
            val hasInputType = textView.getInputType() != 0
            if (!hasInputType) {
                // 2 hides the end icon from accessibility services while touch exploration is on;
                // 1 exposes it again when it turns off.
                val importantForAccessibility = if (enabled) 2 else 1
                val iconView = controller.findViewById<android.view.View>(com.google.android.material.R.id.text_input_end_icon)
                // The !! requires the layout to contain the end icon view; without it this throws.
                ViewCompat.setImportantForAccessibility(iconView!!, importantForAccessibility)
            }
        }
    }

    override fun onComponentReady(provider: ComponentProvider) {
        val proxy = target as NativeComponentProxy
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val crashlyticsNdk = provider.get() as NativeComponent
        // The native component is stored in the proxy's holder, taking effect for whatever reads
        // it later.
        proxy.component.set(crashlyticsNdk)
    }

    override fun onReportEnqueued(task: TaskResult): Boolean {
        // On success the report file is deleted and true is returned even if the delete fails; on
        // failure the file is kept, the task's exception is logged and false is returned.
        return if (task.isSuccessful()) {
            val report = task.getResult() as QueuedReport
            CrashLogger.shared.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId())
            val file = report.getReportFile()
            if (file.delete()) {
                CrashLogger.shared.debug("Deleted report file: " + file.getPath())
            } else {
                CrashLogger.shared.warn("Crashlytics could not delete report file: " + file.getPath(), null)
            }
            true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
            false
        }
    }

    override fun onCompleted(task: TaskResult) {
        val pending = target as ReportSender.PendingSend
        // The pending send is completed with null whatever the task's outcome, since the task is
        // never inspected.
        pending.completion.complete(null)
    }
}
