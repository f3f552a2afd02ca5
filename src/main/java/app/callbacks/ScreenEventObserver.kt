/*
 * Routes each observed emission to one of fourteen screen reactions, chosen by the integer kind
 * fixed at construction. Every branch casts target to the screen class that kind expects and casts
 * the value to that branch's payload type. A kind paired with the wrong target or value type
 * therefore fails with ClassCastException inside onChanged. Branches that use a nullable cast with
 * ?: return skip null emissions, while branches with non-null casts throw on null.
 */
package app.callbacks

import android.content.Intent
import android.provider.CalendarContract
import androidx.lifecycle.Observer
import app.chat.thread.ShowFailedSendBannerContinuation
import app.util.AppUtils
import app.badges.model.BadgeCount
import app.badges.model.BadgeType
import classwork.ui.ClassworkListViewModel
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.calendar.ui.CalendarView
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.class_section_menu.ClassSectionMenuFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.minidokaid.R
import com.branelor.rooms.streams.ui.StreamsFragment
import app.core.Event
import events.EventItem
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import paging.NewsPage
import panels.ClassPanel
import common.LifecycleScopeUtils
import sections.ClassItem
import androidx.work.WorkInfo as LoadState

/**
 * kind selects the branch in onChanged, and target must be an instance of that branch's class; any
 * kind outside 0..12 falls to the last branch, which expects a StreamsFragment.
 */
class ScreenEventObserver(
    val kind: Int,
    val target: Any
) : Observer<Any?> {

    /**
     * Called once per emission from the observed source; what value holds depends entirely on
     * kind, as the cast in each branch shows.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> { // MainActivity
                (target as MainActivity).run {
                    // The emitted int is passed on as the second argument of showSnackbarDefault,
                    // together with the binding root and true.
                    val primaryColorResId: Int = value as Int
                    AppUtils.showSnackbarDefault(binding.root, primaryColorResId, true)
                }
            }
            1 -> { // SubmitAssignmentFragment
                (target as SubmitAssignmentFragment).run {
                    // A null Event ends the branch early, and only data equal to true shows the
                    // snackbar, so false or null data does nothing.
                    val state: Event<*> = value as Event<*>? ?: return
                    if (state.data as Boolean? == true) {
                        AppUtils.showSnackbarTextDefault(binding.root, getString(R.string.error_banner_content), true)
                        binding.bannerLayout.errorBanner.run {
                            // Both banner buttons are enabled again once the failure snackbar is
                            // shown.
                            retryButton.isEnabled = true
                            cancelButton.isEnabled = true
                        }
                    }
                }
            }
            2 -> { // ViewAssignmentFragment
                (target as ViewAssignmentFragment).run {
                    // WorkInfo is imported as LoadState here; only FAILED and SUCCEEDED reach the
                    // view model, while ENQUEUED, RUNNING, BLOCKED and CANCELLED are ignored.
                    val state: LoadState = value as LoadState
                    if (state.state == LoadState.State.FAILED) assignmentViewModel.onFailed()
                    if (state.state == LoadState.State.SUCCEEDED) assignmentViewModel.onSucceeded()
                }
            }
            3 -> { // AttachmentsBottomSheetDialog
                (target as AttachmentsBottomSheetDialog).run {
                    // Non-null cast, so a null emission throws; false leaves the sheet open.
                    val isBackPressed: Boolean = value as Boolean
                    if (isBackPressed) dismissSheet()
                }
            }
            4 -> { // LoginFragment
                (target as LoginFragment).run {
                    // Any non-null emission, true or false, hides the keyboard; only null is
                    // ignored.
                    val isBackPressed: Boolean? = value as Boolean?
                    if (isBackPressed != null) AppUtils.hideKeyboard(binding.root, null)
                }
            }
            5 -> { // CalendarView
                (target as CalendarView).run {
                    val pageToScrollTo: Int = value as Int
                    // Passing false makes the pager jump straight to the page without a smooth
                    // scroll.
                    binding.viewPager.setCurrentItem(pageToScrollTo, false)
                }
            }

            6 -> { // MessagesThreadFragment
                (target as MessagesThreadFragment).run {
                    val sendState: LoadState = value as LoadState
                    // Only a FAILED send does anything: the continuation gets the thread view
                    // model and null, and it is launched in the scope that LifecycleScopeUtils
                    // returns for that view model.
                    if (sendState.state == LoadState.State.FAILED) {
                        val threadViewModel = viewModel
                        LifecycleScopeUtils.scopeOf(threadViewModel).launch(
                            block = ShowFailedSendBannerContinuation(threadViewModel, null)
                        )
                    }
                }
            }

            7 -> { // ClassSectionMenuFragment
                (target as ClassSectionMenuFragment).run {
                    // The element type is erased to Nothing, so the list is handed to submitList
                    // without knowing the adapter's item type; a null list is passed on as is.
                    @Suppress("UNCHECKED_CAST")
                    val classes = value as List<Nothing>?
                    adapter.submitList(classes)
                }
            }

            8 -> { // ClassworkListViewModel
                (target as ClassworkListViewModel).run {
                    val badgeCount: BadgeCount = value as BadgeCount?
                        ?: return
                    val classId = classesRepository.currentClassStateFlow.value.data.classId
                    // The count is published only when its class id matches the class currently
                    // held in classesRepository and its type is CLASSWORK; a CLASSWORK count for
                    // another class id is dropped.
                    if (badgeCount.classId == classId && badgeCount.type == BadgeType.CLASSWORK)
                        mutableFilterResult.value = badgeCount
                }
            }

            9 -> { // DiningFragment
                (target as DiningFragment).run {
                    val pagingData: NewsPage? = value as NewsPage?
                    diningAdapter.submitData(pagingData)
                    // The refresh spinner is cleared after every submission, whether or not any
                    // items arrived.
                    binding.swipeRefresh.isRefreshing = false
                    // The list scrolls to the top and the app bar expands only when the adapter
                    // reports items; a null or empty result leaves the position unchanged.
                    if (!diningAdapter.currentItems().isNullOrEmpty()) {
                        binding.diningList.scrollToPosition(0)
                        binding.appBar.setExpanded(true)
                    }
                }
            }

            10 -> { // EventsFragment
                (target as EventsFragment).run {
                    val event: EventItem = value as EventItem
                    // Builds an insert intent for the system calendar with the event prefilled,
                    // then hands it to startActivity.
                    with(Intent(Intent.ACTION_INSERT)) {
                        type = "vnd.android.cursor.item/event"
                        // Empty text fields are left out instead of being sent as empty extras.
                        if (event.title.isNotEmpty()) putExtra(CalendarContract.Events.TITLE, event.title)
                        if (event.location.isNotEmpty()) putExtra(CalendarContract.Events.EVENT_LOCATION, event.location)
                        if (event.description.isNotEmpty()) putExtra(CalendarContract.Events.DESCRIPTION, event.description)
                        putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.allDay)
                        // beginTime and endTime must start with a four-digit year, month and day,
                        // followed by 24-hour time with seconds; text that does not start with
                        // this pattern makes parse throw ParseException, and a parsed Date becomes
                        // epoch milliseconds through time.
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val startTime = dateFormat.parse(event.beginTime)
                        putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime?.time)
                        val endTime = dateFormat.parse(event.endTime)
                        putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime?.time)
                        // The new entry is marked private and busy.
                        putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE)
                        putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                        startActivity(this)
                    }
                }
            }
            11 -> { // StaffFragment
                (target as StaffFragment).run {
                    val pagingData: NewsPage? = value as NewsPage?
                    adapter.submitData(pagingData)
                    // The staff list always jumps to the top after a submission, with no check for
                    // items.
                    binding.staffList.scrollToPosition(0)
                }
            }
            12 -> { // ClassPanel.ClassHolder
                (target as ClassPanel.ClassHolder).run {
                    val item: ClassItem? = value as ClassItem?
                    adapter.bind(item)
                }
            }
            else -> { // StreamsFragment
                (target as StreamsFragment).run {
                    val badgeCount: BadgeCount = value as BadgeCount
                    // A null count shows as zero; getQuantityString uses the count both to pick
                    // the plural form and to fill the placeholder, so a count of 1 selects the
                    // singular form showing 1.
                    val updatedItemCount = badgeCount.count?.toInt() ?: 0
                    binding.postCountText.text = resources.getQuantityString(R.plurals.post_count, updatedItemCount, updatedItemCount)
                }
            }
        }
    }
}
