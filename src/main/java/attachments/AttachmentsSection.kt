package attachments

/** A section of a screen that lists attachments; its [listener] hears the taps on them. */
interface AttachmentsSection {
    val listener: AttachmentListener
}
