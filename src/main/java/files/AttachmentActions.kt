package files

import models.Attachment

/** A screen that offers a message attachment's download through its [viewModel]. */
interface AttachmentActions {
    val viewModel: Downloads

    /** Downloads an attachment of a message. */
    interface Downloads {
        fun downloadAttachment(attachment: Attachment)
    }
}
