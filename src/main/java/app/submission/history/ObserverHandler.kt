/*
 * Pushes observed values into screens, keyed like ClickHandler by an integer type and an untyped
 * target. onChanged casts both the incoming value and target to whatever the chosen branch
 * expects, so each type must be registered on a matching source and receiver or the cast throws.
 * Branches update views, hand lists to adapters, set fragment results, navigate, or start a
 * repository flow in the receiver's view model scope. Codes 0 to 9 have their own branches, and
 * every other code drives a selection bottom sheet.
 */
package app.submission.history

import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import app.util.AppUtils
import com.branelor.app.assignments.Attachment2
import com.branelor.media.pages.ui.PagesFragment
import com.branelor.minidokaid.R
import app.menu.MenuLabel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.adapters.MembersAdapter
import com.branelor.chat.ui.models.RecipientUI
import models.FormsUiState
import menu.MenuItemType
import news.NewsItem
import pages.PagesNetworkResource
import com.branelor.app.ui.SelectableItem

class ObserverHandler(
    val type: Int,
    val target: Any,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val fragment = target as com.branelor.app.submit_assignment.SubmitAssignmentFragment
                val clickedAttachment = value as Int?
                fragment.apply {
                    when {
                        // -1 means no attachment click is pending, so nothing happens.
                        clickedAttachment == -1 -> Unit
                        clickedAttachment != -1 -> {
                            val attachments: List<Attachment2> = viewModel.attachments.value
                                ?: emptyList()
                            // For example, value 2 with three attachments sends all three plus
                            // position 2 to the attachment graph.
                            val bundle = Bundle()
                            bundle.putParcelableArray("attachments", attachments.toTypedArray())
                            bundle.putInt("position", clickedAttachment!!)
                            binding.root.findNavController().navigate(
                                R.id.attachment_graph,
                                bundle,
                                null,
                                null
                            )
                            // Writing -1 back re-triggers this observer with the idle value, so
                            // the same position does not navigate again when the observer is
                            // re-delivered its last value.
                            viewModel.attachmentsResult.value = -1
                        }
                    }
                }
            }
            1 -> {
                val fragment = target as com.branelor.attachments.AttachmentsBottomSheetDialog
                // A true value disables the action button and false enables it.
                fragment.binding.actionButton.isEnabled = !(value as Boolean)
            }
            2 -> {
                val fragment = target as com.branelor.auth.login.ui.LoginFragment
                // 14 is the default-argument mask of the snackbar helper
                AppUtils.showSnackbarDefault(
                    fragment.binding.root,
                    value as Int,
                    false
                )
            }
            3 -> {
                val fragment = target as com.branelor.chat.ui.MessagesThreadFragment
                val newChatCreatedResult = value as Boolean
                // The parent screen receives whether a new chat was created under this request
                // key.
                fragment.setFragmentResult(
                    "messages_list_fragment_key",
                    bundleOf("new_chat_created" to newChatCreatedResult)
                )
            }
            4 -> {
                val adapter = target as MembersAdapter
                val data = value as List<RecipientUI>
                adapter.submitList(data)
            }
            5 -> {
                val fragment = target as com.branelor.media.athletics.ui.AthleticsFragment
                // first is whether the calendar is shown; second asks for the change to be
                // animated.
                val athleticsMenuState: Pair<Boolean, Boolean> =
                    value as Pair<Boolean, Boolean>
                if(athleticsMenuState.second){
                    // The delayed transition must start before the views change so that the
                    // visibility and background updates below are animated.
                    TransitionManager.beginDelayedTransition(fragment.binding.contentLayout)
                }
                val state: Boolean = athleticsMenuState.first
                val menuItem = fragment.binding.athleticsMenu.getChildAt(0)
                    .findViewById<View>(R.id.athletics_menu_calendar)
                menuItem?.setBackgroundResource(R.drawable.circle_menu_item_primary)
                val drawable = fragment.binding.athleticsMenu.getChildAt(0)
                    .findViewById<View>(R.id.athletics_menu_calendar)?.background
                // The active state uses full opacity; the inactive one uses 255 × 0.10 = 25.5,
                // truncated to 25.
                drawable?.alpha = if (state) 255 else (255 * 0.10).toInt()
                val calendarIcon =
                    fragment.binding.athleticsMenu.menu.getItem(0).icon
                if (calendarIcon != null) {
                    // The icon colour is swapped so it contrasts with the filled or faded circle
                    // behind it.
                    val iconColor =
                        if (state) R.attr.colorOnPrimary else R.attr.colorPrimary
                    calendarIcon.setTint(
                        AppUtils.resolveThemeColor(
                            fragment.requireContext(),
                            iconColor
                        )
                    )
                }
                fragment.binding.calendarLayout.apply {
                    // GONE, not INVISIBLE, so the layout collapses when the calendar is off.
                    visibility = if (state) View.VISIBLE else View.GONE
                }
            }
            6 -> {
                val menuLabel = value as MenuLabel
                val fragment = target as com.branelor.media.dining.ui.DiningFragment
                fragment.apply {
                    binding.subtitleText.apply {
                        isEnabled = true
                        // A null or empty subtitle falls back to the disclaimer string.
                        if (!menuLabel.subtitle.isNullOrEmpty()) {
                            text = menuLabel.subtitle
                        } else {
                            text = fragment.resources.getString(R.string.usda_disclaimer)
                        }
                    }
                }
            }
            7 -> {
                val fragment = target as com.branelor.media.forms.ui.FormsFragment
                val formUiState: FormsUiState = value as FormsUiState
                // Emissions for other menu types are ignored; a forms state expands the app bar,
                // sets the title and stores the URL in the view model.
                if (formUiState.type == MenuItemType.FORMS) {
                    fragment.apply {
                        binding.appBarLayout.setExpanded(true)
                        binding.titleText.text = formUiState.text
                        val url = formUiState.url
                        viewModel.formUrl.value = url
                    }
                }
            }
            8 -> {
                val fragment = target as com.branelor.media.news.ui.NewsFragment
                fragment.newsAdapter.submitItems(value as NewsItem)
            }
            9 -> {
                val fragment = target as PagesFragment
                val formsUiState: FormsUiState = value as FormsUiState
                // Each PAGES emission launches a new collection of the pages resource flow, whose
                // results are written into pagesResult.
                if (formsUiState.type == MenuItemType.PAGES) {
                    val pagesViewModel = fragment.viewModel
                    PagesNetworkResource(pagesViewModel.pagesRepository).flow
                        .onEach { pagesViewModel.pagesResult.value = it }
                        .launchIn(pagesViewModel.viewModelScope)
                }
            }
            else -> {
                val bottomSheetDialog = target as com.branelor.selection_bottom_dialog.SelectionBottomSheetDialog
                val data: List<SelectableItem> = value as List<SelectableItem>
                // A non-empty list reports its first item as the single selection; an empty list
                // counts as a cancel.
                if (data.isNotEmpty()) {
                    bottomSheetDialog.onSingleSelection?.invoke(data.first())
                } else {
                    bottomSheetDialog.onCancel?.invoke()
                    bottomSheetDialog.dismiss()
                }
                // The multi-selection callbacks and the final dismiss run in both cases, so an
                // empty list reaches dismiss twice.
                val selectedItems = ArrayList(data)
                bottomSheetDialog.onMultiSelection(selectedItems)
                // The initial selection is copied so it can be compared against the new one.
                val oldItems = ArrayList(bottomSheetDialog.initSelectedItems.toList())
                bottomSheetDialog.oldNewMultipleSelection(oldItems, selectedItems)
                bottomSheetDialog.dismiss()
            }
        }
    }
}
