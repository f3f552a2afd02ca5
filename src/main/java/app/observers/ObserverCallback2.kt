/*
 * Routes one LiveData emission to one of fifteen screen-specific handlers chosen by caseId. Cases
 * 0 through 13 each have their own branch, and every other value, negative ones included, falls to
 * the settings handler. Each branch casts target to the owner it expects and signal to the value
 * it expects, so pairing a caseId with the wrong owner or LiveData throws ClassCastException on
 * the first emission. Handlers write to bindings, navigate, dismiss dialogs or rewire view-model
 * sources. Both fields are read-only, so one instance can observe repeatedly.
 */
package app.observers

import android.graphics.Color
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.attachments2.Attachment2
import app.chat.thread.MessagesThreadViewModel
import app.databinding.ContentBinding
import app.databinding2.ExpandableCardBinding
import app.observers2.LiveDataDispatcher
import app.submission.history.ExitSubmitAssignmentAction
import app.util.AppUtils
import assignmentbinding.ViewAssignmentBinding
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.minidokaid.R
import com.bumptech.glide.Glide
import forms.FormDetails
import com.branelor.data.Resource as Resource2
import sports.AthleticEvent
import transformations.ImageTransformation
import models.FormsUiState
import menu.MenuItemType

/**
 * LiveData observer that runs the handler selected by [caseId] against [target].
 */

class ObserverCallback2(
    val caseId: Int,
    val target: Any?
) : Observer<Any?> {

    /**
     * Casts to a non-null type throw on a null emission. Cases 4, 7 and 8 cast to nullable types
     * and accept null.
     */
    override fun onChanged(signal: Any?) {
        when (caseId) {
            // Any emission, whatever its value, clears the check state of cgFilters.
            0 -> {
                val filtersDialog = target as FiltersBottomSheetDialog
                filtersDialog.binding.cgFilters.clearCheck()
            }
            1 -> {
                val mainActivity = target as MainActivity
                val tacStatus = signal as Resource2<*>
                // Success navigates to the terms-of-use screen. Only an error whose code is -1
                // leaves it (the terms only: ObserverCallback kind 2 may already have opened the
                // login); other errors and all other states do nothing.
                when (tacStatus) {
                    is Resource2.ResourceSuccess -> mainActivity.navController.navigate(
                        R.id.termsOfUseFragment,
                        null,
                        null,
                        null
                    )
                    is Resource2.ErrorResource -> if (tacStatus.code == -1) mainActivity.navController.popBackStack(R.id.termsOfUseFragment, true)
                    else -> {}
                }
            }
            // True shows the confirm dialog, and leaving is then up to ExitSubmitAssignmentAction.
            // False pops the back stack at once without asking.
            2 -> {
                val submitAssignmentFragment = target as SubmitAssignmentFragment
                val showDialog = signal as Boolean
                if (showDialog) AppUtils.showConfirmDialog(
                    submitAssignmentFragment.requireContext(),
                    R.string.create_exit_title,
                    R.string.create_exit_message,
                    ExitSubmitAssignmentAction(submitAssignmentFragment)
                )
                else NavHostFragment.findNavController(submitAssignmentFragment).popBackStack()
            }
            // The whole root hides when the assignment id is empty. An empty submission text is
            // replaced by the placeholder string. The grade format receives grade first and
            // maxPoints second.
            3 -> {
                val viewAssignmentFragment = target as ViewAssignmentFragment
                val assignmentUI = signal as AssignmentUI
                (viewAssignmentFragment.binding as ViewAssignmentBinding).root.visibility =
                    if (assignmentUI.id.isNotEmpty()) View.VISIBLE else View.GONE
                var emptyText = assignmentUI.submission.content.content
                if (emptyText.isEmpty()) emptyText =
                    viewAssignmentFragment.getString(R.string.empty_submission_text_placeholder)
                (viewAssignmentFragment.binding as ViewAssignmentBinding).submissionText.text = (emptyText)
                (viewAssignmentFragment.binding as ViewAssignmentBinding).gradeText.text = String.format(
                    viewAssignmentFragment.getString(R.string.submission_grade),
                    assignmentUI.submission.grade,
                    assignmentUI.maxPoints
                )
                (viewAssignmentFragment.binding as ViewAssignmentBinding).feedbackText.text =
                    (assignmentUI.submission.feedback)
            }
            // The title is reset from the view model before the dialog closes. errorMessage!! is
            // evaluated only inside let, so a null message throws only when the activity, window
            // and decor view all exist. setCancelable(true) and dismiss() run in every case.
            4 -> {
                val itAttachmentsDialog = target as AttachmentsBottomSheetDialog
                val errorMessage = signal as Int?
                itAttachmentsDialog.binding.titleText.text =
                    itAttachmentsDialog.viewModel.title.value as CharSequence?
                itAttachmentsDialog.activity?.window?.decorView?.let { view ->
                    AppUtils.showSnackbarDefault(
                        view,
                        errorMessage!!,
                        false
                    )
                }
                itAttachmentsDialog.setCancelable(true)
                itAttachmentsDialog.dismiss()
            }
            5 -> {
                // The callback's enabled flag follows each validity emission, true or false.
                val login = target as LoginFragment
                val isEmailValid = signal as Boolean
                login.callback.isEnabled = isEmailValid
            }
            // Any emission pops this fragment's back stack.
            6 -> {
                val messagesThreadFragment = target as MessagesThreadFragment
                NavHostFragment.findNavController(messagesThreadFragment).popBackStack()
            }
            // The emitted list is only type-checked. Removing searchQuery before re-adding it is
            // required because MediatorLiveData.addSource throws if the same source is added again
            // with a different observer. The new LiveDataDispatcher starts unsynced, so it
            // receives searchQuery's current value again while the mediator is active.
            7 -> {
                val viewModel = target as MessagesThreadViewModel
                signal as List<*>?
                viewModel.recipientsMediator.removeSource(viewModel.searchQuery)
                viewModel.recipientsMediator.addSource(viewModel.searchQuery, LiveDataDispatcher(7, viewModel))
            }
            // Only SUCCESS dismisses the dialog. Null and every other status leave it open,
            // because == compares safely with null.
            8 -> {
                val flagDialog = target as RemoveMessageFlagBottomSheetDialog
                val reportStatus = signal as MessagesThreadViewModel.ReportStatus?
                if (reportStatus == MessagesThreadViewModel.ReportStatus.SUCCESS) {
                    flagDialog.dismiss()
                }
            }
            9 -> {
                val imageEditorScreen = target as ImageEditorActivity
                val attachment = signal as Attachment2
                imageEditorScreen.loadToCropFromThumbnail(attachment)
            }
            // The share text is built line by line. For example, dateText "Mon", timeText "5 PM",
            // an opponent, team "A", opponent "B", location "Gym" and empty details give "Mon 5
            // PM\nA vs. B\nGym". Non-empty details "Bring ID" would append " | Bring ID" after
            // "Gym".
            10 -> {
                val athleticsFragment = target as AthleticsFragment
                val shareEvent = signal as AthleticEvent
                val sb = StringBuilder()
                sb.append("${shareEvent.dateText} ${shareEvent.timeText}")
                sb.append("\n")
                if (shareEvent.hasOpponent) {
                    sb.append("${shareEvent.teamName} vs. ${shareEvent.opponentName}")
                    sb.append("\n")
                } else {
                    sb.append("${shareEvent.title}")
                    sb.append("\n")
                }
                sb.append("${shareEvent.location}")
                if (shareEvent.details.isNullOrEmpty().not()) {
                    sb.append(" | ")
                    sb.append("${shareEvent.details}")
                }
                AppUtils.shareText(athleticsFragment.requireContext(), sb.toString())
            }
            // States of other types are ignored; case 13 applies the same check for NOTIFICATIONS.
            // The list is replaced before updateFilter(null) is called.
            11 -> {
                val eventsFragment = target as EventsFragment
                val formUiState = signal as FormsUiState
                if (formUiState.type == MenuItemType.EVENTS) {
                    eventsFragment.viewModel.eventsList.value = formUiState.items
                    eventsFragment.viewModel.updateFilter(null)
                }
            }
            // For example, color "#FF0000" gives a secondaryColor of "#32FF0000". A color without
            // "#" keeps the whole string, so "FF0000" gives the same result.
            12 -> {
                val formDetailsFragment = target as FormV2DetailsFragment
                val item = signal as FormDetails
                formDetailsFragment.headerColor = item.color.toString()
                val color = item.color.toString()
                formDetailsFragment.individualFormAdapter.primaryColor = color
                // "#" followed by the value of hex "20" and the color without its leading "#"
                formDetailsFragment.individualFormAdapter.secondaryColor =
                    "#${Integer.valueOf(20.toString(), 16)}${color.substringAfter("#", color)}"
                // Called after both adapter colors are set, so every row rebinds with the new
                // pair.
                formDetailsFragment.individualFormAdapter.notifyDataSetChanged()
                // The image from imageUrl is circle-cropped, then passed through
                // ImageTransformation, and shown in arrowIcon.
                Glide.with(formDetailsFragment)
                    .load(item.imageUrl)
                    .circleCrop()
                    .transform(ImageTransformation())
                    .into((formDetailsFragment.binding as ExpandableCardBinding).arrowIcon)
                (formDetailsFragment.binding as ExpandableCardBinding).titleText.text = item.title
                (formDetailsFragment.binding as ExpandableCardBinding).divider.background.setTint(
                    Color.parseColor(formDetailsFragment.headerColor)
                )
                (formDetailsFragment.binding as ExpandableCardBinding).descriptionText.background =
                    ContextCompat.getDrawable(
                        (formDetailsFragment.binding as ExpandableCardBinding).root.context,
                        R.drawable.form_description_background
                    )
                (formDetailsFragment.binding as ExpandableCardBinding).descriptionText.background.setTint(
                    Color.parseColor(formDetailsFragment.headerColor)
                )
            }
            // Only NOTIFICATIONS states trigger a reload. Other types are ignored.
            13 -> {
                val notificationsFragment = target as NotificationsFragment
                val formUiState = signal as FormsUiState
                if (formUiState.type == MenuItemType.NOTIFICATIONS) notificationsFragment.viewModel.reloadHandler.reload()
            }
            else -> {
                // The list size is passed twice: once to pick the plural form and once as the
                // number in the text. For example, 1 school uses the "one" form and 3 schools use
                // the "other" form under English plural rules.
                val settingsFragment = target as SettingsFragment
                val schools = signal as List<*>
                val pluralValue = schools.size
                (settingsFragment.binding as ContentBinding).tertiaryText.text = settingsFragment.resources.getQuantityString(
                    R.plurals.school_count,
                    pluralValue,
                    pluralValue
                )
            }
        }
    }
}
