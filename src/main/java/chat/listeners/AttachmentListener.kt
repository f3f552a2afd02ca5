package chat.listeners

import com.branelor.chat.ui.models.MessageUI
import models.Attachment

/** Hears a tap on an attachment of a message in the thread. */
interface AttachmentListener {
    fun onAttachmentClick(message: MessageUI, attachment: Attachment)
}
