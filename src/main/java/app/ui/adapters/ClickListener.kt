/*
 * Routes one View.OnClickListener type to four click actions, chosen by kind, with primary and
 * secondary cast to the types that kind expects.
 */
package app.ui.adapters

import android.view.View
import app.forms2.FormQuestionAdapter
import app.ui.adapters.AttachmentListAdapter.AttachmentViewHolder
import attachments.AttachmentsSection
import com.branelor.materials.documents.ui.models.DocumentFile
import documents.DocumentItem
import app.forms2.models.Question
import app.attachments.model.Attachment2

class ClickListener(val kind: Int, val primary: Any, val secondary: Any) : View.OnClickListener {

    /**
     * Kind 1 handles clicks in an AttachmentsSection and reports them to its listener with no
     * disabled check.
     */
    constructor(host : AttachmentsSection, attachment: Attachment2) : this(1, attachment, host)

    override fun onClick(view: View?) {
        // A kind that does not match the argument types fails with ClassCastException when
        // clicked. Kind 0, built in AttachmentListAdapter.bindHolder, ignores disabled
        // attachments, and any kind other than 0, 1 or 2 toggles a single-option question.
        when (kind) {
            0 -> {
                val attachment = primary as Attachment2
                val host = secondary as AttachmentViewHolder
                if (!attachment.isDisabled) {
                    host.listener.onAttachmentClicked(attachment)
                }
            }
            1 -> {
                val attachment = primary as Attachment2
                val host = secondary as AttachmentsSection
                host.listener.onAttachmentClicked(attachment)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val onItemSelected = primary as (DocumentItem) -> Unit
                val file = secondary as DocumentFile
                onItemSelected(DocumentItem.Selected(file))
            }
            else -> {
                val current = primary as FormQuestionAdapter.SingleOptionHolder
                val question = secondary as Question.SingleOptionQuestion
                current.toggleChecked(question)
            }
        }
    }

}
