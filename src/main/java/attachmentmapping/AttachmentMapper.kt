package attachmentmapping

import android.os.Parcelable
import app.attachments.ViewerAttachment

/**
 * Turns the attachments the screens hand to the viewer (assignment, chat and upload attachments)
 * into what the viewer shows; an item of another kind is left out.
 */
class AttachmentMapper {

    fun map(item: Parcelable): ViewerAttachment? = when (item) {
        is com.branelor.app.assignments.Attachment2 -> ViewerAttachment(item.id.orEmpty(), item.name, item.url, item.type)
        // An expandable list's row: its label is the file's mime type.
        is attachmentmodel.Attachment2 -> ViewerAttachment(item.url, item.title, item.url, if (item.type == attachmentmodel.Attachment2.LINK) "" else item.label)
        is app.attachments.model.Attachment2 -> ViewerAttachment(item.id, item.name, item.url, item.mimeType)
        is com.branelor.attachments.provider.domain.Attachment ->
            ViewerAttachment(item.id.orEmpty(), item.fileName.orEmpty(), item.public_url ?: item.url.orEmpty(), item.mime_type.orEmpty())
        is models.Attachment -> ViewerAttachment(
            item.id, item.fileName.ifEmpty { item.name }, item.url,
            item.mimeType.ifEmpty { if (item.type == models.Attachment.Type.IMAGE) "image/*" else "" }
        )
        else -> null
    }

    fun map(items: Array<out Parcelable>): List<ViewerAttachment> = items.mapNotNull(::map)
}
