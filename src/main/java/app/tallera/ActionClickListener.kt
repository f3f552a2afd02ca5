/*
 * Handles clicks for several screens through one View.OnClickListener, choosing the action from
 * the integer kind and casting target to the type that action needs. Kind 0 navigates from the
 * class menu to the settings graph. Kinds 1 and 2 drive attachment dialogs. Kind 3 submits a
 * message report through a flow collected in the view model's scope. Kind 4 sends composed chat
 * input, and any other kind opens a classwork item. Kind and target must be paired correctly when
 * the listener is built, because a mismatch only surfaces as a ClassCastException when the view is
 * clicked.
 */
package app.tallera

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import chatdata.ReportMessageRequest
import chatinput.MessageInputController
import classwork.ui.ClassworkListAdapter
import com.branelor.app.tallera.ClassesMenuFragment
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.chat.ui.AttachmentOptionsBottomSheetDialog
import com.branelor.chat.ui.ReportMessageFragment
import com.branelor.minidokaid.R
import common.LifecycleScopeUtils
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.chat.thread.SubmitReportCollector
import app.extensions.StringUtils

/**
 * Click listener shared by several screens: [kind] selects the action,
 * [target] is the object that action works on.
 */
class ActionClickListener(val kind: Int, val target: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // This cast fails at click time, not at construction, if a listener of kind 0 was
                // built with any other target.
                val fragment = target as ClassesMenuFragment
                NavHostFragment.findNavController(fragment).navigate(R.id.settings_nav_graph, null, null, null)
            }
            1 -> {
                val dialog = target as AttachmentsBottomSheetDialog
                // The third argument comes from the dialog's "alt_description_required" argument
                // and is true when that key was never put in the arguments bundle.
                LifecycleScopeUtils.openAttachmentPicker(
                    dialog,
                    false,
                    dialog.requireArguments().getBoolean("alt_description_required", true)
                )
            }
            2 -> {
                val dialog = target as AttachmentOptionsBottomSheetDialog
                dialog.onAttachmentOptionSelected(2)
            }
            3 -> {
                val fragment = target as ReportMessageFragment
                val viewModel = fragment.viewModel
                val reportArgs = fragment.reportArgs
                val messageId = reportArgs.messageId
                val reason = fragment.binding.reasonInput.text.toString()
                val reasonType = reportArgs.reasonType
                // Only one report is sent at a time
                if (!StringUtils.isTrue(viewModel.isSubmittingReport.value)) {
                    // The flag is raised before the flow is built and launched, so it is already
                    // set when the request starts.
                    viewModel.submittingReport.value = true
                    val repository = viewModel.repository
                    // flow() is cold, so the request does nothing until launchIn below starts
                    // collection, and each emitted value then goes to SubmitReportCollector.
                    val reportFlow = flow(ReportMessageRequest(repository, messageId, reason, reasonType, null))
                    val collector = SubmitReportCollector(viewModel, null)
                    // Collection runs in the scope that LifecycleScopeUtils returns for the view
                    // model, not in the fragment's own lifecycle.
                    reportFlow.onEach(collector).launchIn(LifecycleScopeUtils.viewModelScope(viewModel))
                }
            }
            4 -> {
                val controller = target as MessageInputController
                val text = controller.inputLayout.editText?.text
                // A visible image or attachment preview is enough to send, so "   " with an image
                // attached is sent, while "   " with both previews hidden is not.
                val canSend = controller.imagePreview.visibility == View.VISIBLE ||
                    controller.attachmentPreview.visibility == View.VISIBLE ||
                    StringUtils.isTrue(text?.isNotBlank())
                val onSend = controller.onSend
                if (canSend && onSend != null) {
                    // toString() copies the text into a new String before the field is cleared, so
                    // onSend keeps the full message.
                    onSend(text.toString())
                    text?.clear()
                    // This refreshes the end icon's drawable state so it matches the now-empty
                    // field.
                    controller.inputLayout.refreshEndIconDrawableState()
                }
            }
            else -> {
                // Every kind outside 0 to 4 lands here, so target must then be an ItemViewHolder.
                val holder = target as ClassworkListAdapter.ItemViewHolder
                holder.openItem()
            }
        }
    }
}
