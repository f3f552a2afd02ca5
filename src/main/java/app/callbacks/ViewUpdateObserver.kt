/*
 * Dispatches each observed emission to one of thirteen screen updates, chosen by the integer kind.
 * The LifecycleOwner target is cast to the screen that branch expects, and the value is cast to
 * that branch's payload. A target or value that doesn't match kind makes the cast throw
 * ClassCastException. Most branches push the value into a view or adapter, but two also touch
 * state: the MainActivity branch reads and rewrites a stored version name in preferences, and the
 * StaffFragment branch forwards the selection to its view model before restyling the filter
 * action.
 */
package app.callbacks

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.submission.history.SubmitMode
import app.util.AppUtils
import app.badges.model.BadgeCount
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.calendar.ui.CalendarView
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.classwork.ui.ClassworkListFragment
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.forms_v2.ui.FormsV2ListFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.minidokaid.R
import com.branelor.rooms.streams.ui.StreamsFragment
import com.branelor.data.Resource
import events.EventItem
import app.common.Logger
import menu.FormsUiState
import menu.MenuItemType
import paging.NewsPage
import panels.AssignmentPanel
import sections.ClassItem
import com.branelor.app.ui.SelectableItem

/**
 * target is typed only as LifecycleOwner, so every branch still narrows it with a cast; kind
 * values outside 0..11 fall to the StreamsFragment branch.
 */
class ViewUpdateObserver(
    val target: LifecycleOwner,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> { // MainActivity
                (target as MainActivity).run {
                    // Non-null Boolean: true posts UiActionRunnable to the splash view so it runs
                    // later on the UI thread instead of inside onChanged, and false hides the
                    // splash and overlay and then runs the version check.
                    val show = value as Boolean

                    if (show) {
                        binding.splashView.post(UiActionRunnable(0, this))

                    } else {
                        binding.splashView.visibility = View.GONE
                        binding.splashOverlay.visibility = View.GONE
                        // Saves the current version name and compares it with the one saved before
                        val preferences = mainViewModel.preferences
                        // The old value must be read before the put below, otherwise the
                        // comparison would always see the new name.
                        val previousVersion = preferences.getString("VERSION_NAME", null)
                        preferences.putString("VERSION_NAME", "3.21.0")
                        // A missing key and an empty stored name both become the empty string, so
                        // a device with nothing stored counts as a version change.
                        val savedVersion = previousVersion?.takeIf { it.isNotEmpty() } ?: ""
                        Logger.log("Current Version: 3.21.0  Saved Version: $savedVersion")

                        // The permission request runs only when the stored name differs from the
                        // literal, so it fires once each time that literal changes, not on every
                        // launch.
                        if ("3.21.0" != savedVersion) {
                            requestNotificationPermission()
                        }
                    }
                }
            }
            1 -> { // SubmitAssignmentFragment
                (target as SubmitAssignmentFragment).run {
                    // A null mode and any SubmitMode without its own case both fall back to the
                    // submit label.
                    val mode: SubmitMode? = value as SubmitMode?
                    when (mode) {
                        SubmitMode.SUBMIT -> {
                            binding.submitButton.text = getString(R.string.submit)
                        }

                        SubmitMode.RESUBMIT -> {
                            binding.submitButton.text = getString(R.string.resubmit)
                        }

                        SubmitMode.MARK_AS_DONE -> {
                            binding.submitButton.text = getString(R.string.mark_as_done)
                        }

                        else -> {
                            binding.submitButton.text = getString(R.string.submit)
                        }
                    }
                }
            }
            2 -> { // ViewAssignmentFragment
                (target as ViewAssignmentFragment).run {
                    val show: Boolean = value as Boolean
                    // GONE rather than INVISIBLE, so the icon gives up its layout space when
                    // hidden.
                    binding.statusIcon.visibility = if (show) View.VISIBLE else View.GONE
                }
            }
            3 -> { // CalendarView
                (target as CalendarView).run {
                    @Suppress("UNCHECKED_CAST")
                    val calendar = value as List<Nothing>?
                    adapter.submitList(calendar)
                }
            }
            4 -> { // MessagesThreadFragment
                (target as MessagesThreadFragment).run {
                    @Suppress("UNCHECKED_CAST")
                    val senderDocuments = value as List<Nothing>
                    binding.senderBox.setDocuments(senderDocuments)
                }
            }
            5 -> { // ClassworkListFragment
                (target as ClassworkListFragment).run {
                    val badgeCount: BadgeCount = value as BadgeCount
                    // A null count shows as zero, and the same number both picks the plural form
                    // and fills its placeholder.
                    val updatedItemCount = badgeCount.count?.toInt() ?: 0
                    binding.postCountText.text = resources.getQuantityString(R.plurals.post_count, updatedItemCount, updatedItemCount)
                }
            }

            6 -> { // ImageEditorActivity
                (target as ImageEditorActivity).run {
                    val isBackPressed: Boolean = value as Boolean
                    // Only false launches the picker; buildImageIntent receives isOpenCamera, and
                    // the result comes back through resultLauncher.
                    if (!isBackPressed) {
                        resultLauncher.launch(buildImageIntent(isOpenCamera))
                    }
                }
            }
            7 -> { // AthleticsFragment
                (target as AthleticsFragment).run {
                    val event: FormsUiState = value as FormsUiState
                    // Filter updates from other menu types are ignored; postValue delivers the
                    // filters on a later main-thread pass, while applySubFilters runs right away
                    // with an empty list.
                    if (event.menuType == MenuItemType.ATHLETICS) {
                        viewModel.selectedFilters.postValue(event.filters)
                        viewModel.applySubFilters(listOf())
                    }
                }
            }
            8 -> { // EventsFragment
                (target as EventsFragment).run {
                    val event: EventItem = value as EventItem
                    val context = requireContext()
                    // Share text is the start date, then " -> " and the end date only when they
                    // differ, a newline, optional title and description lines, then the all-day
                    // label or the time range, and " | " plus the location when present; equal
                    // dates, a title only, not all day and no location give start date, newline,
                    // title, newline, time range.
                    val shareTextBuilder = StringBuilder()
                    shareTextBuilder.append(event.startDate)
                    if (event.startDate != event.endDate) {
                        shareTextBuilder.append(" -> ")
                        shareTextBuilder.append(event.endDate)
                    }
                    shareTextBuilder.append("\n")
                    if (event.title.isNotEmpty()) {
                        shareTextBuilder.append(event.title)
                        shareTextBuilder.append("\n")
                    }
                    if (event.description.isNotEmpty()) {
                        shareTextBuilder.append(event.description)
                        shareTextBuilder.append("\n")
                    }
                    shareTextBuilder.append(if (event.allDay) getString(R.string.all_day) else event.timeRange)
                    if (event.location.isNotEmpty()) {
                        shareTextBuilder.append(" | ")
                        shareTextBuilder.append(event.location)
                    }
                    AppUtils.shareText(context, shareTextBuilder.toString())
                }
            }

            9 -> { // FormsV2ListFragment
                (target as FormsV2ListFragment).run {
                    // A null page is passed through to submitData unchanged.
                    val pagingData: NewsPage? = value as NewsPage?
                    adapter.submitData(pagingData)
                }
            }
            10 -> { // StaffFragment
                (target as StaffFragment).run {
                    // A null selection means no filter is chosen; it drives both the view model
                    // call and the toolbar styling below.
                    val selectedPosition: SelectableItem? = value as SelectableItem?

                    val state = viewModel.staffState.value
                    // The selection is forwarded only once staffState holds a value that is not
                    // loading; while loading, or before any value arrives, only the toolbar
                    // styling changes.
                    if (state != null && state !is Resource.LoadingResource<*>) {
                        viewModel.selectItem(selectedPosition)
                    }

                    // Looks up the filter action inside the toolbar's first child; the ?. calls
                    // skip the background styling if that view is absent.
                    val actionView = binding
                        .toolbar
                        .getChildAt(0)
                        .findViewById<View>(R.id.menu_filter)
                    actionView?.setBackgroundResource(R.drawable.circle_menu_item_primary)
                    // 255 is the full alpha for the background when a filter is selected; 25
                    // leaves the primary circle faint otherwise.
                    actionView?.background?.alpha = if (selectedPosition != null) 255 else 25

                    val menuItem = binding.toolbar.menu.findItem(R.id.menu_filter)
                    // The icon tint follows the background: colorOnPrimary over the solid circle,
                    // colorPrimary over the faint one.
                    menuItem.icon?.setTint(
                        AppUtils.resolveThemeColor(
                            requireContext(),
                            if (selectedPosition != null) R.attr.colorOnPrimary
                            else R.attr.colorPrimary
                        )
                    )
                }
            }
            11 -> { // AssignmentPanel.AssignmentHolder
                (target as AssignmentPanel.AssignmentHolder).run {
                    val item: ClassItem? = value as ClassItem?
                    adapter.bind(item)
                }
            }
            else -> { // StreamsFragment
                (target as StreamsFragment).run {
                    // Reached for any kind other than 0..11; a null page is passed through to
                    // submitData.
                    val pagingData: NewsPage? = value as NewsPage?
                    adapter.submitData(pagingData)
                }
            }
        }
    }
}
