/*
 * Adds a picked link to the submit fragment's attachment list as a link-type entry and ignores
 * null.
 */
package app.submission.history

import com.branelor.app.assignments.Attachment2
import com.branelor.app.assignments.AttachmentType
import app.attachments.Link
import com.branelor.app.submit_assignment.SubmitAssignmentFragment

class AddLinkCallback(private val fragment: SubmitAssignmentFragment) :
    (Link?) -> Unit {
    override fun invoke(link: Link?) {
        if (link != null) {
            fragment.viewModel.mutableAttachments.run {
                value = value.toMutableList().apply {
                    // The URL fills all three leading constructor arguments, and the type is
                    // passed as the string LINK.
                    add(Attachment2(link.url, link.url, link.url, AttachmentType.LINK.name))
                }
            }
        }
    }
}
