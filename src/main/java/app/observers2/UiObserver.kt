/*
 * One LiveData observer class serves many screens: the integer type picks a branch of the when,
 * and that branch casts base to its fragment, activity or view model and value to its payload
 * type. Each onChanged call runs exactly one branch. A type, base and value that don't match fail
 * with a ClassCastException at the cast. Types 0 to 11 each have their own branch, and every other
 * number falls through to the form details branch. Branches reach straight into base's binding,
 * adapters and view models, so those must be initialised whenever a value is delivered.
 */
package app.observers2

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.chat.thread.MessagesThreadViewModel
import app.chat.thread.ReportMessageToThreadDirections as ReportMessageToThreadAction
import app.chat.thread.ThreadClickListener
import app.forms2.FormV2DetailsViewModel
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.main.menu.sections.SectionsMenuFragment
import app.menu.sections.SchoolFormsState
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import app.util.AppUtils
import com.branelor.auth.login.ui.TermsOfUseFragment
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.ReportMessageFragment
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.minidokaid.R
import com.google.android.material.chip.Chip
import java.io.Serializable
import models.EventsFilter
import models.FormsUiState
import menu.MenuItemType
import app.core.Event
import com.branelor.data.Resource
import result.ResultViewModel

class UiObserver(
    val type: Int,
    val base: Any,
) : Observer<Any?> {

    /**
     * A null value passes the nullable casts, but it throws in branches 2 and 9 (non-null Boolean)
     * and in the else branch (non-null List).
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val fragment = base as CombinedFeedFragment
                val resource = value as Resource<*>?

                if (resource !is Resource.LoadingResource<*>) {
                    fragment.binding.contentLayout.visibility =
                        if (!fragment.adapter.currentList.isNullOrEmpty())
                            View.VISIBLE else View.GONE
                }
            }
            1 -> {
                val fragment = base as LiveFeedFragment
                val resource = value as Resource<*>?

                if (resource !is Resource.LoadingResource<*>) {
                    if (!fragment.adapter.currentList.isNullOrEmpty()) {
                        fragment.binding.liveFeedList.visibility = View.VISIBLE
                        val currentCategoryId =
                            fragment.viewModel.currentMenuItem.value?.categoryId
                        // With no current menu item the predicate is false for every row, so
                        // indexOfFirst returns -1 and the list jumps to 0. Example: row categories
                        // [5, 7, 9] and current category 7 give index 1, which is smooth-scrolled
                        // to.
                        val currentIndex = fragment.adapter.currentList?.indexOfFirst {
                            currentCategoryId != null && it.categoryId == currentCategoryId
                        }

                        if (currentIndex != null && currentIndex >= 0) {
                            fragment.binding.liveFeedList.smoothScrollToPosition(currentIndex)
                        } else {
                            fragment.binding.liveFeedList.scrollToPosition(0)
                        }
                    } else {
                        fragment.binding.liveFeedList.visibility = View.GONE
                    }
                    // The empty view is always the inverse of the list's visibility.
                    fragment.binding.emptyView.visibility =
                        if (fragment.adapter.currentList.isNullOrEmpty())
                            View.VISIBLE else View.GONE
                }
            }
            2 -> {
                val activity = base as MainActivity
                val value = value as Boolean
                // postValue is used, so the flag can be set from any thread and reaches observers
                // on the main thread. If several posts arrive before delivery, only the last one
                // is seen.
                if (value) {
                    activity.mainViewModel.isVisible.postValue(true)
                } else {
                    activity.mainViewModel.isVisible.postValue(false)
                }
            }
            3 -> {
                val fragment = base as SectionsMenuFragment
                val value = value as SchoolFormsState?

                value?.let { data ->
                    val list = if (data.schoolHasForms) {
                        data.currentSchool.menuItems
                    } else {
                        // The FORMS_V2 entry is dropped when the school has no forms.
                        // toMutableList gives a list the forms can be appended to in place.
                        data.currentSchool.menuItems.filter { it.type != MenuItemType.FORMS_V2 }
                    }
                        .toMutableList()

                    // Each form is appended after the menu items as a FORMSV2_DETAIL row, and its
                    // icon falls back to "forms_v2" when formWhiteIcon is null. Example: 4 menu
                    // items and 2 forms give 6 rows.
                    data.forms?.forEach {
                        list += FormsUiState(
                            id = it.id.toLong(),
                            text = it.name.toString(),
                            iconId = it.formWhiteIcon ?: "forms_v2",
                            type = MenuItemType.FORMSV2_DETAIL,
                        )
                    }

                    fragment.adapter.submitList(
                        list,
                    )
                }
            }
            4 -> {
                val fragment = base as SubmitAssignmentFragment
                // The payload is passed to the adapter unchanged, null included.
                @Suppress("UNCHECKED_CAST")
                val value = value as List<Nothing>?

                fragment.adapter.submitList(value)
            }
            5 -> {
                val fragment = base as ViewAssignmentFragment
                @Suppress("UNCHECKED_CAST")
                val event = value as Event<Boolean>?

                if (event?.getContentIfNotHandled() == true) {
                    AppUtils.showSnackbarTextDefault(
                        fragment.binding.root,
                        fragment.getString(R.string.error_banner_content),
                        true,
                    )
                    fragment.binding.submissionLayout.buttonsLayout.let { buttons ->
                        buttons.primaryButton.isEnabled = true
                        buttons.secondaryButton.isEnabled = true
                    }
                }
            }
            6 -> {
                val fragment = base as TermsOfUseFragment
                // The emitted value is never read: any emission hides the screen and records
                // acceptance twice, in preferences under "accept_terms_of_use" and through the
                // auth repository.
                fragment.binding.let { binding ->
                    binding.root.visibility = View.GONE
                    val viewModel = fragment.viewModel
                    viewModel.preferences.putBoolean("accept_terms_of_use", true)
                    viewModel.authRepository.setTermsAccepted(true)
                }
            }
            7 -> {
                val fragment = base as MessagesThreadFragment
                @Suppress("UNCHECKED_CAST")
                val value = value as List<RecipientUI>?

                if (value != null) {
                    // Chips are keyed by recipient id in their tag. A recipient whose chip is
                    // already in the group is skipped, so re-emitting the same list adds nothing.
                    // This branch never removes chips.
                    value.forEach { recipient ->
                        fragment.binding.let { binding ->
                            val group = binding.chipGroup
                            val chipAlreadyAdded = group.children.any {
                                it.tag == recipient.id
                            }

                            if (!chipAlreadyAdded) {
                                val chip = (
                                    fragment.layoutInflater.inflate(
                                        R.layout.input_chip,
                                        group,
                                        false,
                                    ) as Chip
                                    )
                                    .apply {
                                        tag = recipient.id
                                        text = recipient.fullName
                                        isClickable = false
                                        isCheckable = false
                                        // The close icon is handled by ThreadClickListener type 0,
                                        // which receives the fragment, the recipient and this
                                        // chip.
                                        setOnCloseIconClickListener(
                                            ThreadClickListener(
                                                0,
                                                fragment,
                                                recipient,
                                                this,
                                            ),
                                        )
                                    }
                                group.addView(chip)
                            }
                        }
                    }
                    // The input is cleared whenever the list is non-null, even an empty one.
                    fragment.binding.inputField.let { editText ->
                        editText.hint = ""
                        editText.setText("")
                        editText.clearFocus()
                    }
                }
            }
            8 -> {
                val fragment = base as ReportMessageFragment
                val value = value as MessagesThreadViewModel.ReportStatus?

                when (value) {
                    MessagesThreadViewModel.ReportStatus.REPORT_SUCCESS -> fragment.viewModel.navigate(
                        ReportMessageToThreadAction(fragment.navArgs.value.thread, true),
                    )
                    MessagesThreadViewModel.ReportStatus.REPORT_ERROR ->
                        AppUtils.showSnackbarTextDefault(
                            fragment.binding.root,
                            fragment.getString(R.string.flag_message_error),
                            true,
                        )
                    else -> Unit
                }
            }
            9 -> {
                val activity = base as ImageEditorActivity

                val value = value as Boolean
                // When the value is true, the done button is refreshed and the first image is
                // loaded for cropping; null is passed when the list is empty or unset. When it is
                // false, the image list is returned under "images" with RESULT_OK and the activity
                // finishes. That list must be Serializable or null for the cast to succeed.
                if (value) {
                    activity.updateDoneButton()
                    activity.loadToCropFromThumbnail(activity.viewModel.images.value?.firstOrNull())
                } else {
                    val resultIntent = Intent().apply {
                        putExtra("images", activity.viewModel.images.value as Serializable?)
                    }
                    activity.setResult(Activity.RESULT_OK, resultIntent)
                    activity.finish()
                }
            }
            10 -> {
                val fragment = base as EventsFragment
                val value = value as EventsFilter?
                val viewModel = fragment.viewModel
                // The filter id is null when no filter is selected. It is written only when it
                // changes, but the source is invalidated every time, so the events reload even if
                // the same filter is chosen again.
                val positionItem = value?.id

                if (positionItem != viewModel.eventsSource.filterId) {
                    viewModel.eventsSource.filterId = positionItem
                }
                viewModel.eventsSource.invalidate()

                fragment.binding.let { binding ->
                    val menuProvider = binding.toolbar.getChildAt(0)
                    val filterIcon = menuProvider.findViewById<View>(R.id.events_filter)

                    filterIcon?.let {
                        it.setBackgroundResource(R.drawable.circle_menu_item_primary)
                        // The circle background is fully opaque (0xFF = 255) when a filter is
                        // active and faint (0x19 = 25 of 255, about 10%) when cleared. The icon
                        // tint flips to match, using colorOnPrimary on the filled circle and
                        // colorPrimary otherwise.
                        it.background.alpha = if (value != null) 0xFF else 0x19
                    }

                    binding.toolbar.menu.findItem(R.id.events_filter).icon?.setTint(
                        AppUtils.resolveThemeColor(
                            fragment.requireContext(),
                            if (value != null) R.attr.colorOnPrimary else R.attr.colorPrimary,
                        ),
                    )
                }
            }
            11 -> {
                val observer = base as ResultViewModel

                val resource = value as Resource<*>?

                if (resource is Resource.ResourceSuccess<*>) {
                    @Suppress("UNCHECKED_CAST")
                    (observer.data as MutableLiveData<Any?>).setValue(resource.data)
                }
            }
            else -> {
                // This branch is reached for every type other than 0 to 11. Each error key redraws
                // the row at its position, and duplicate positions are redrawn once per key.
                val fragment = base as FormV2DetailsFragment

                @Suppress("UNCHECKED_CAST")
                val value = value as List<FormV2DetailsViewModel.QuestionErrorKey>

                value.forEach {
                    fragment.individualFormAdapter.notifyItemChanged(it.position)
                }
            }
        }
    }
}
