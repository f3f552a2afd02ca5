/*
 * Routes a view click to one of several screens, chosen by an integer code fixed at construction.
 * onClick branches on type, casts target to the class that branch expects, and then calls into
 * that object's view model, navigation or dismissal. Only the caller keeps type and target
 * matched, so a mismatched target throws ClassCastException on the first click. Codes 0 to 6 each
 * have their own branch, and every other value, negative ones included, treats target as a
 * SubmitAssessmentDialog.
 */
package app.submission.history

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.chat.thread.ActionMessageThreadToMembers
import app.forms2.ActionFormsV2DetailsFragmentToWebViewActivity
import app.util.AppUtils
import com.branelor.core_ui.HaveQuestionView
import com.branelor.minidokaid.R
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentDialog
import com.branelor.app.extensions.isNullOrTrue
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * type selects the branch and target is the object that branch casts and acts on; neither is
 * checked until a click arrives.
 */
class ClickHandler(
    val type: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = target as com.branelor.app.submit_assignment.SubmitAssignmentFragment
                fragment.resetAttachmentsView()
            }
            1 -> {
                val fragment = target as com.branelor.chat.ui.MessagesThreadFragment
                // Navigation to the members list runs only when isNullOrTrue reports false for the
                // loading value; a null thread id is passed on as an empty string.
                if (!fragment.viewModel.isLoading.value.isNullOrTrue()) {
                    fragment.viewModel.navigate(
                        ActionMessageThreadToMembers(fragment.viewModel.threadId.value ?: "")
                    )
                }
            }
            2 -> {
                val fragment = target as com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
                fragment.apply {
                    val messageViewModel = viewModel
                    val id = messageId
                    // The request is guarded by isUnflagging but marks progress through isLoading,
                    // which is set before the call and cleared in onEach once removeMessageFlag
                    // returns; if that call throws, onEach never runs.
                    if (!messageViewModel.isUnflagging.value.isNullOrTrue()) {
                        messageViewModel.isLoading.value = true
                        val repository = messageViewModel.chatRepository
                        // The cold flow runs once when launched in viewModelScope, so clearing the
                        // view model cancels a pending request.
                        flow { emit(repository.removeMessageFlag(id)) }
                            .onEach { messageViewModel.isLoading.value = false }
                            .launchIn(messageViewModel.viewModelScope)
                    }
                }
            }
            3 -> {
                val view = target as com.branelor.core_ui.HaveQuestionView
                HaveQuestionView.emitOnClick(view)
            }
            4 -> {
                val permissionEmbedded = target as com.branelor.core_ui.customviews.PermissionEmbedded
                permissionEmbedded.onAcceptClickListener()
            }
            5 -> {
                val fragment = target as com.branelor.materials.documents.ui.DocumentsFragment
                fragment.viewModel.reload()
            }
            6 -> {
                val fragment = target as com.branelor.media.forms_v2.details.FormV2DetailsFragment
                // The keyboard is hidden before leaving the screen, using the view that currently
                // has focus in the hosting activity.
                AppUtils.hideKeyboard(v, fragment.requireActivity().currentFocus)
                val action = ActionFormsV2DetailsFragmentToWebViewActivity(
                    fragment.resources.getString(R.string.privacy_policy_url),
                    fragment.resources.getString(R.string.privacy_policy_title),
                )
                // The generated action is unpacked into its id and arguments and navigated with no
                // options or extras.
                fragment.findNavController()
                    .navigate(
                        action.actionId,
                        action.arguments,
                        null,
                        null
                    )
            }
            else -> {
                val fragment = target as SubmitAssessmentDialog
                fragment.dismiss()
            }
        }
    }
}
