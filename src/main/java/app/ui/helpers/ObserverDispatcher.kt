/*
 * Holds one Observer whose behavior is fixed at construction by caseId, so a single class can
 * serve many LiveData streams across screens. On each update, onChanged picks the branch for
 * caseId and casts both the stored target and the incoming value to the types that branch expects.
 * It then updates an adapter, toolbar, menu or view model, or navigates. The target is typed Any,
 * so pairing a caseId with the wrong target or value type fails with ClassCastException on the
 * first update. Any caseId outside 0 to 13 falls to the last branch, which expects a
 * StaffFragment.
 */
package app.ui.helpers

import androidx.lifecycle.Observer
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.Navigation
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.app.main.menu.sections.SectionsMenuFragment
import com.branelor.app.submit_assignment.SubmissionHistoryFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.auth.login.ui.TermsOfUseFragment
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.ReportMessageFragment
import com.branelor.classwork.ui.ClassworkListFragment
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.minidokaid.R
import app.util.AppUtils
import com.branelor.app.extensions.orFalse
import app.submission.history.SubmissionListItem
import app.calendar.viewmodel.BaseCalendarViewModel
import app.calendar.model.CalendarModel
import app.chat.CannedMessage
import androidx.paging.PagedList
import items.ClassworkItem
import app.ui.ClassworkBridge
import app.ui.MessageMapperItem
import app.data.FilterOption
import models.FormsUiState
import menu.MenuItemType
import app.core.Event as Resource

// Routes a LiveData update to the screen or view model selected by caseId.
class ObserverDispatcher(val caseId: Int, val fragment: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(caseId) {
            0 -> {
                // Null means no filter is selected. The id is written into the feed source before
                // refresh so that the reload uses it.
                val selectedFilter = value as FilterOption?
                (fragment as LiveFeedFragment).viewModel.feedSource.selectedFilterId = selectedFilter?.id
                fragment.viewModel.feedSource.refresh()
                
                val toolbar = fragment.binding.toolbar
                // The filter button's circle background is opaque (alpha 255) while a filter is
                // active and faint (alpha 25) otherwise. The ?. skips this step when the toolbar's
                // first child has no such view.
                toolbar.getChildAt(0).findViewById<View>(R.id.live_feed_filter)?.apply {
                    setBackgroundResource(R.drawable.circle_menu_item_primary)
                    background.alpha = if (selectedFilter != null) 255 else 25
                }
                
                // The icon tint comes from the theme so it contrasts with the background above:
                // colorOnPrimary on the solid circle, colorPrimary on the faint one.
                toolbar.menu.findItem(R.id.live_feed_filter).icon?.setTint(
                    AppUtils.resolveThemeColor(
                        fragment.requireContext(),
                        if (selectedFilter != null) R.attr.colorOnPrimary else R.attr.colorPrimary
                    )
                )
            }
            // postValue hands the list to the main thread, so this also works when called off it;
            // a null value is passed through.
            1 -> {
                (fragment as ClassworkBridge).items.postValue(value as List<Any>?)
                
            }
            // Every update on this stream closes the sections menu with a back press, whatever the
            // value is.
            2 -> {
                (fragment as SectionsMenuFragment).requireActivity().onBackPressed()
                
            }
            // The list, or null, replaces what the submissions adapter shows.
            3 -> {
                (fragment as SubmissionHistoryFragment).adapter.submitList(value as List<SubmissionListItem>?)
                
            }
            4 -> {
                // -1 marks the idle state, and any other position opens the attachment viewer.
                // After navigating, the position is reset to -1 so a redelivery of the same value,
                // such as when the observer is attached again, does not navigate twice. The -1
                // update that this reset causes is skipped by the guard.
                val selectedAttachmentPosition = value as Int?
                
                if (selectedAttachmentPosition != -1) {
                    (fragment as ViewAssignmentFragment).apply {
                        // The full attachment array and the tapped index go to the attachment
                        // graph. For example, three attachments at position 1 open on the second
                        // one. A missing list sends an empty array.
                        val controller = Navigation.findNavController(binding.root)
                        val attachments = viewModel.attachments.value ?: emptyList()
                        val bundle = Bundle().apply {
                            putParcelableArray("attachments", attachments.toTypedArray())
                            putInt("position", selectedAttachmentPosition!!)
                        }
                        controller.navigate(
                            R.id.attachment_graph,
                            bundle,
                            null,
                            null
                        )
                    }
                    
                    (fragment as ViewAssignmentFragment).viewModel.attachmentPosition.value = -1
                }
            }
            5 -> {
                // Pops the terms screen only when the event yields true.
                if ((value as Resource<Boolean>).getContentIfNotHandled().orFalse()) NavHostFragment.findNavController(
                    fragment as TermsOfUseFragment
                ).popBackStack()
            }
            6 -> {
                // Here the target is a calendar view model. The update is applied once per year
                // from the past year to the future year inclusive. For example, bounds two years
                // apart call loadEventsForYear three times with the same list. Nothing loads if
                // either bound is unset or if the past year is after the future year.
                val pastYear = (fragment as BaseCalendarViewModel).mutablePastYear.value
                if (pastYear != null) {
                    val futureYear = fragment.mutableFutureYear.value
                    if (futureYear != null) {
                        for (year in pastYear..futureYear) {
                            fragment.loadEventsForYear(year, value as List<CalendarModel>)
                        }
                    }
                }
            }
            7 -> {
                (fragment as MessagesThreadFragment).apply {
                    // The value is cast to MutableList before it reaches the sender box.
                    binding.senderBox.setImages(value as MutableList<CannedMessage>)
                }
                
            }
            8 -> {
                (fragment as ReportMessageFragment).apply {
                    // The submit button's enabled state follows the boolean directly.
                    binding.submitButton.isEnabled = value as Boolean
                    
                }
            }
            9 -> {
                (fragment as ClassworkListFragment).adapter.submitList(value as PagedList<ClassworkItem>?)
            }
            10 -> {
                (fragment as ImageEditorActivity).binding.apply {
                    footerContainer.apply {
                        menu.apply {
                            // true disables delete, crop and rotate together; false enables all
                            // three.
                            findItem(R.id.delete_menu).isEnabled = !(value as Boolean)
                            findItem(R.id.crop_menu).isEnabled = !value
                            findItem(R.id.rotate_menu).isEnabled = !value
                        }
                    }
                }
            }
            11 -> {
                (fragment as DiningFragment).apply {
                    with(value as FormsUiState) {
                        // Only forms state for the dining menu is applied, and other types are
                        // ignored. The new filters are stored before applyFilter(null) so that the
                        // reset runs against the current list.
                        if (type == MenuItemType.DINING) {
                            viewModel.filterOptions.value = filters
                            
                            viewModel.applyFilter(null)
                        }
                    }
                }
            }
            12 -> {
                (fragment as EventsFragment).apply {
                    with(value as MessageMapperItem) {
                        AppUtils.openMapsNavigation(
                            requireContext(),
                            latitude,
                            longitude
                        )
                    }
                }
            }
            13 -> {
                (fragment as FormV2DetailsFragment).apply {
                    // The snackbar shows only when the event yields true; a null event or false
                    // does nothing.
                    if ((value as Resource<Boolean>?)?.getContentIfNotHandled() == true)
                        AppUtils.showSnackbarDefault(
                            binding.root,
                            R.string.submit_empty_form_error, true
                        )
                }
            }
            else -> {
                (fragment as StaffFragment).apply {
                    // Only staff-type state is used. Each filter's title and id are mapped into a
                    // selectable item for the view model.
                    with(value as FormsUiState) {
                        if (type == MenuItemType.STAFF) {
                            viewModel.filterItems.postValue(
                                filters.map { filterItem ->
                                    viewModel.filterMapper.toSelectableItem(
                                        filterItem.title,
                                        filterItem.id
                                    )
                                }
                            )
                            
                            // The selection is cleared after the new items are posted, and both
                            // updates go through postValue in that order.
                            viewModel.selectedFilterItem.postValue(null)
                        }
                    }
                }
            }
        }
    }
}
