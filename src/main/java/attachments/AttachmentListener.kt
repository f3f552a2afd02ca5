package attachments

import app.attachments.model.Attachment2

/** Hears the taps on a row of a list of attachments and on its download button. */
interface AttachmentListener {
    fun onAttachmentClicked(attachment: Attachment2)
    fun onDownloadRequested(attachment: Attachment2)
}
