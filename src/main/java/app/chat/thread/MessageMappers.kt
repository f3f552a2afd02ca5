/*
 * Maps chat data between two shapes: domain threads, messages and participants become the UI
 * models the thread screens show, and toMessage turns a UI message back into a domain Message.
 * Participant types are strings on the domain side and string resource ids on the UI side;
 * toParticipantTypeResId and the when block in toMessage translate between them. Attachments have
 * two routes: toAttachmentUI blanks missing fields, while toAttachmentUIWithDate adds the
 * message's creation time. The top-level ChatThread.toThreadUI builds a fresh MessageMapper for
 * each call, which works because the mapper keeps no state.
 */
package app.chat.thread

import app.attachments.model.Attachment2
import chat.models.MessageType
import com.branelor.chat.ui.models.AssignmentUI
import com.branelor.chat.ui.models.FlagDetailsUI
import com.branelor.chat.ui.models.ReporterUI
import models.ChatThread
import app.chat.model.Participant
import app.chat.ui.model.ParticipantUI
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.message_thread.provider.domain.models.Message
import com.branelor.chat.message_thread.provider.domain.models.MessageAttachment
import com.branelor.chat.message_thread.provider.repository.remote.models.FlagDetailsDTO
import com.branelor.chat.message_thread.provider.repository.remote.models.Reporter
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.minidokaid.R

/**
 * Converts the chat's domain models (threads, messages, participants, attachments) into the
 * models the screens show, and back.
 */
class MessageMapper {

/**
 * Each participant keeps its id, names and avatar, but its type string becomes a string resource
 * id for display, so a participant with an unknown type string shows as a student.
 */
fun toThreadUI(chatThread: ChatThread) = ThreadUI(
    id = chatThread.id,
    participants = chatThread.participants.map { participant ->
        ParticipantUI(
            id = participant.id,
            firstName = participant.firstName,
            lastName = participant.lastName,
            avatarUrl = participant.avatarUrl,
            role = participant.participantType.toParticipantTypeResId()
        )
    }
)

/**
 * Each nullable text field falls back to an empty string, so id, url, name and mime type are never
 * null in the result; the flag is copied unchanged.
 */
fun toAttachmentUI(attachment: Attachment): Attachment2 {
  val newAttachment = Attachment2(
      id = attachment.id.orEmpty(),
      url = attachment.public_url.orEmpty(),
      name = attachment.fileName.orEmpty(),
      mimeType = attachment.mime_type.orEmpty(),
      isFlagged = attachment.isFlagged
  )
  return newAttachment
}

/**
 * Unlike toAttachmentUI, fields are copied without defaults, and date takes the creation time of
 * the owning message, which convertMessage passes in.
 */
fun toAttachmentUIWithDate(attachment: MessageAttachment, createdAt: String) = Attachment2(
    id = attachment.id,
    name = attachment.fileName,
    url = attachment.url,
    mimeType = attachment.mimeType,
    date = createdAt,
    isFlagged = attachment.isFlagged
)

/**
 * Rebuilds a domain Message from its UI form, copying ids, status, content and flag details field
 * by field and turning the author's role back into a type string.
 */
fun toMessage(message: MessageUI): Message = Message(
    id = message.id,
    deliveryId = message.deliveryId,
    chatThreadId = message.chatThreadId,
    createdAt = message.createdAt,
    status = message.status,
    isFlagged = message.isFlagged,
    flagDetails = FlagDetailsDTO(
        reportedBy = Reporter(
            firstName = message.flagDetails.reportedBy.firstName,
            friendlyId = message.flagDetails.reportedBy.friendlyId,
            id = message.flagDetails.reportedBy.id,
            lastName = message.flagDetails.reportedBy.lastName,
            userId = message.flagDetails.reportedBy.userId
        ),
        status = message.flagDetails.status,
        messageFlagId = message.flagDetails.messageFlagId,
        resolvedAt = message.flagDetails.resolvedAt,
        resolutionType = message.flagDetails.resolutionType
    ),
    content = message.content,
    messageAttachments = message.messageAttachments.map {
      MessageAttachment(it.id, it.name, it.name, it.mimeType, it.url, it.isFlagged)
    },
    createdBy = Participant(
        id = message.createdBy.id,
        avatarUrl = message.createdBy.avatarUrl,
        userId = message.createdBy.userId,
        firstName = message.createdBy.firstName,
        lastName = message.createdBy.lastName,
        email = message.createdBy.email,
        participantType = when (message.createdBy.role) {
          // Roles map back by resource id: staff_type gives PARTICIPANT_TYPE_STAFF, guardian_type
          // gives PARTICIPANT_TYPE_GUARDIAN, and any other id, student_type included, gives
          // PARTICIPANT_TYPE_STUDENT. So a participant loaded with type "staff" comes back as
          // "PARTICIPANT_TYPE_STAFF" after convertMessage and then toMessage.
          R.string.staff_type -> "PARTICIPANT_TYPE_STAFF"
          R.string.guardian_type -> "PARTICIPANT_TYPE_GUARDIAN"
          else -> "PARTICIPANT_TYPE_STUDENT"
        },
        wards = message.createdBy.wards
    )
)

/** The same conversion as [toMessage]. */
fun mapMessageUIToMessage(message: MessageUI): Message = toMessage(message)

/**
 * A stored or received message as the thread shows it: the author as a recipient, the flag's
 * reporter, the attachments stamped with the message's date, and the linked assignment.
 */
fun convertMessage(message: Message): MessageUI = MessageUI(
    id = message.id,
    deliveryId = message.deliveryId,
    chatThreadId = message.chatThreadId,
    createdAt = message.createdAt,
    status = message.status,
    isFlagged = message.isFlagged,
    flagDetails = FlagDetailsUI(
        reportedBy = ReporterUI(
            firstName = message.flagDetails.reportedBy.firstName,
            friendlyId = message.flagDetails.reportedBy.friendlyId,
            id = message.flagDetails.reportedBy.id,
            lastName = message.flagDetails.reportedBy.lastName,
            userId = message.flagDetails.reportedBy.userId
        ),
        status = message.flagDetails.status,
        messageFlagId = message.flagDetails.messageFlagId,
        resolvedAt = message.flagDetails.resolvedAt,
        resolutionType = message.flagDetails.resolutionType
    ),
    content = message.content,
    messageAttachments = message.messageAttachments.map { toAttachmentUIWithDate(it, message.createdAt) },
    createdBy = toRecipientUI(message.createdBy),
    messageType = if (message.messageType == MessageType.MESSAGE_TYPE_BROADCAST.name) MessageType.MESSAGE_TYPE_BROADCAST else MessageType.MESSAGE_TYPE_DEFAULT,
    assignmentUI = message.assignmentId?.let { AssignmentUI(it) }
)

/**
 * Both the short form "staff" and "PARTICIPANT_TYPE_STAFF" count as staff. Only the exact string
 * "PARTICIPANT_TYPE_GUARDIAN" counts as guardian, and every other value, empty or unknown ones
 * included, falls to student_type.
 */
private fun String.toParticipantTypeResId(): Int {
  return when (this) {
    "staff", "PARTICIPANT_TYPE_STAFF" -> R.string.staff_type
    "PARTICIPANT_TYPE_GUARDIAN" -> R.string.guardian_type
    else -> R.string.student_type
  }
}

/**
 * Fills wards from participant.wards, mirroring toMessage, which writes wards back.
 */
fun toRecipientUI(participant: Participant): RecipientUI {
  // The role uses the same resource id as toThreadUI, so toMessage can turn it back: type
  // "PARTICIPANT_TYPE_GUARDIAN" becomes guardian_type here and returns as the same string.
  return RecipientUI(
      id = participant.id,
      userId = participant.userId,
      firstName = participant.firstName,
      lastName = participant.lastName,
      avatarUrl = participant.avatarUrl,
      email = participant.email,
      role = participant.participantType.toParticipantTypeResId(),
      wards = participant.wards
  )
}
}

/** A found or created thread as the thread screen shows it. */
fun ChatThread.toThreadUI(): ThreadUI = MessageMapper().toThreadUI(this)

