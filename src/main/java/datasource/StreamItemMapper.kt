/*
 * Turns server stream objects into UI rows. payload parses the JSON message into an assignment,
 * assessment or announcement by streamType, and the two mappers build post rows and classwork
 * cards from that result. Both mappers return null for anything payload can't parse, so callers
 * using mapNotNull drop those objects. Classwork cards need no stream id, and announcements never
 * become cards. A card's turnedIn is true only when a submission exists and reports it.
 */
package datasource

import classroom.Stream
import classroom.StreamItem
import com.branelor.app.extensions.toFormattedDate
import com.google.gson.Gson
import items.AttachmentItem
import items.ClassworkItem

/** Reads the typed payload of a stream object (its `message`) by its stream type. */
object StreamItemMapper {
    private val gson = Gson()

    fun payload(stream: Stream): StreamItem? {
        // No message or an unknown stream type gives null. A message that is not valid JSON for
        // the chosen class makes Gson throw, and nothing here catches it.
        val message = stream.message ?: return null
        return when (stream.streamType) {
            AttachmentItem.TYPE_ASSIGNMENT -> gson.fromJson(message, StreamItem.Assignment::class.java)
            AttachmentItem.TYPE_ASSESSMENT -> gson.fromJson(message, StreamItem.Assessment::class.java)
            AttachmentItem.TYPE_ANNOUNCEMENT -> gson.fromJson(message, StreamItem.Announcement::class.java)
            else -> null
        }
    }

    /** A stream post as its row shows it; [Stream.id] identifies it (translation goes by it). */
    fun toAttachmentItem(stream: Stream): AttachmentItem? {
        // A post without an id gives no row, even when its payload parses.
        val id = stream.id ?: return null
        val translated = stream.translated
        // The object id prefers the payload's own id, then streamObjectId, then empty.
        // Announcement authors are "first last" trimmed: firstName "Ana" with no lastName gives
        // "Ana", and no postedBy gives an empty name. Translated fields stay null when the post
        // has no translation.
        return when (val item = payload(stream)) {
            is StreamItem.Assignment -> AttachmentItem.AssignmentItem(
                id, item.title.orEmpty(), item.instructions.orEmpty(), item.dueDate.toFormattedDate(false), item.maxPoints.orEmpty(),
                item.attachments.orEmpty(), translated?.title, translated?.instructions, item.id ?: stream.streamObjectId.orEmpty(),
                item.submission?.grade.orEmpty()
            )
            is StreamItem.Assessment -> AttachmentItem.AssessmentItem(
                id, item.name.orEmpty(), item.instructions.orEmpty(), item.dueDate.toFormattedDate(false), item.totalPoints.orEmpty(),
                item.attachments.orEmpty(), translated?.title, translated?.instructions, item.id ?: stream.streamObjectId.orEmpty(),
                item.submission?.grade.orEmpty()
            )
            is StreamItem.Announcement -> AttachmentItem.AnnouncementItem(
                id, stream.postedBy?.let { "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}".trim() }.orEmpty(),
                item.body.orEmpty(), item.attachments.orEmpty(), translated?.body, item.id ?: stream.streamObjectId.orEmpty()
            )
            else -> null
        }
    }

    /** A classwork card; it carries the assignment's or assessment's own id (the screens open it by that). */
    fun toClassworkItem(stream: Stream): ClassworkItem? =
        when (val item = payload(stream)) {
            is StreamItem.Assignment -> ClassworkItem.Assignment(
                item.id ?: stream.streamObjectId.orEmpty(), item.title.orEmpty(), item.instructions.orEmpty(),
                item.dueDate.toFormattedDate(false), item.maxPoints.orEmpty(), item.submission?.status.orEmpty(),
                item.submission?.turnedIn == true, item.submission?.grade.orEmpty(), item.attachments.orEmpty()
            )
            is StreamItem.Assessment -> ClassworkItem.Assessment(
                item.id ?: stream.streamObjectId.orEmpty(), item.name.orEmpty(), item.instructions.orEmpty(),
                item.dueDate.toFormattedDate(false), item.totalPoints.orEmpty(), item.status.orEmpty(), item.submission?.grade.orEmpty()
            )
            else -> null
        }
}
