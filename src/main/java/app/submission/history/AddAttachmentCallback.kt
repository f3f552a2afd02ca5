/*
 * Appends a provider attachment, converted by the view model's mapper, to the submit fragment's
 * attachment list; null input changes nothing.
 */
package app.submission.history

import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.attachments.provider.domain.Attachment

class AddAttachmentCallback(private val fragment: SubmitAssignmentFragment) :
    (Attachment?) -> Unit {
    override fun invoke(attachment: Attachment?) {
        if (attachment != null) {
            fragment.viewModel.mutableAttachments.run {
                // Copies the current list, adds to the copy, then assigns the copy back as the new
                // value.
                value = value.toMutableList().apply {
                    add(fragment.viewModel.mapper.fromProviderToNewAttachment(attachment))
                }
            }
        }
    }
}
