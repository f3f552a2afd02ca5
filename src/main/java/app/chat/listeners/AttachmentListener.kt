package app.chat.listeners

import app.attachments.model.Attachment2
import chat.attachments.toAttachment
import com.branelor.chat.ui.models.MessageUI
import models.Attachment

/**
 * What a screen listing a thread's attachments does with them. A row tap and a download request
 * from the list reach [onAttachmentClick] and [onDownloadClick].
 */
interface AttachmentListener : attachments.AttachmentListener {
    fun onAttachmentRemove(attachment: Attachment)
    fun onAttachmentClick(attachment: Attachment)
    fun onDownloadClick(attachment: Attachment)
    fun onMessageAttachmentClick(message: MessageUI, attachment: Attachment)
    fun onPreviewClick(attachment: Attachment)

    override fun onAttachmentClicked(attachment: Attachment2) = onAttachmentClick(attachment.toAttachment())

    override fun onDownloadRequested(attachment: Attachment2) = onDownloadClick(attachment.toAttachment())
}
