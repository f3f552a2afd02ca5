/*
 * Turns one click into one of several screen actions; the integer fixed at construction picks both
 * the type the target is cast to and what runs on it. Link and attachment choices come back
 * through callbacks into the submit fragment's view model. A kind paired with the wrong target
 * fails with a cast error on click.
 */
package app.submission.history

import android.view.View
import android.webkit.URLUtil
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.branelor.app.assignments.AssignmentItemType
import app.attachments.AttachmentUrlCallback
import com.branelor.app.attachments.Link
import com.branelor.app.buttons.ButtonAdapter
import app.forms2.FormQuestionAdapter
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import app.util.AppUtils
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.attachments.InsertLinkBottomSheetDialog
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.ui.AttachmentOptionsBottomSheetDialog
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.minidokaid.R
import com.branelor.rooms.assessments.submit_view.UnableToSaveDialog
import com.google.android.material.search.SearchView

/**
 * Click listener shared by several screens; [kind] selects the action performed on [target].
 */
class DispatchingClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(it: View) {
        when (kind) {
            // Splits the view model's current attachments by item type into a document list and a
            // link list for the sheet; if the value is null, both lists are empty.
            0 -> with(target as SubmitAssignmentFragment) {
                AttachmentsBottomSheetDialog.show(
                    parentFragmentManager,
                    getViewModel()
                        .attachments.value?.filter {
                            it.itemType == AssignmentItemType.DOCUMENT
                        }?.map {
                            // Each document keeps its id, name, type and submitted flag, and its
                            // URL fills two constructor arguments.
                            Attachment(it.id, it.url, it.url, it.name, it.type, isSubmitted = it.isSubmitted)
                        }?.toCollection(ArrayList()) ?: arrayListOf(),
                    getViewModel()
                        .attachments.value?.filter {
                            it.itemType == AssignmentItemType.LINK
                        }?.map {
                            Link(it.url)
                        }?.toCollection(ArrayList()) ?: arrayListOf(),
                    "assignments",
                    AddAttachmentCallback(this),
                    AddLinkCallback(this),
                    0
                )
            }
            1 -> with(target as AttachmentsBottomSheetDialog) {
                val dialog = InsertLinkBottomSheetDialog()
                // Links accepted in the new dialog go to a callback that wraps this sheet.
                dialog.onLinkInserted = AttachmentUrlCallback(this)
                dialog.show(parentFragmentManager, "javaClass")
            }
            2 -> with(target as InsertLinkBottomSheetDialog) {
                // Only http or https URLs pass, so text like example.com without a scheme is
                // rejected and the dialog stays open.
                if (URLUtil.isNetworkUrl(binding.urlInput.text.toString())) {
                    onLinkInserted.invoke(binding.urlInput.text.toString())
                    dismiss()
                } else {
                    // Marks the input as invalid and shows the link error message instead of
                    // dismissing.
                    binding.urlInput.setError(true)
                    AppUtils.showSnackbarDefault(binding.root, R.string.link_error, true)
                }
            }
            3 -> with(target as AttachmentOptionsBottomSheetDialog) {
                onAttachmentOptionSelected.invoke(4)
            }
            4 -> with(target as ButtonAdapter.ViewHolder) {
                // Passes the holder's current adapter position, which is RecyclerView.NO_POSITION
                // if the holder is not bound.
                callback.select(bindingAdapterPosition)
            }
            5 -> with(target as FormQuestionAdapter.MultipleOptionHolder) {
                // Clears any dropdown error, then toggles the options list between shown and gone.
                binding.dropdownLayout.error = null
                binding.options.visibility = if (binding.options.isVisible) View.GONE else View.VISIBLE
            }
            6 -> {
                (target as SettingsFragment).run {
                    // Opens the web view graph with the privacy policy URL and title read from
                    // string resources.
                    findNavController().navigate(
                        R.id.webview_fragment_nav_graph, bundleOf("url" to resources.getString(R.string.privacy_policy_url),"title" to resources.getString(R.string.privacy_policy_title)), null, null)
                }
            }
            7 -> with(target as UnableToSaveDialog) {
                onConfirm()
                dismiss()
            }
            else -> with(target as SearchView) {
                hide()
            }
        }
    }
}
