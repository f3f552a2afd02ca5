package mappers

import app.chat.model.Participant
import com.branelor.chat.message_thread.provider.domain.models.Message
import com.branelor.chat.message_thread.provider.domain.models.MessageAttachment
import com.branelor.chat.message_thread.provider.repository.remote.models.FlagDetailsDTO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dto.MessageAttachmentDto
import dto.MessageUpdateDto
import dto.NewMessageDto
import entities.ChatParticipantEntity
import entities.MessageEntity
import models.ChatThread
import threadmodels.MessageThreadPage

/**
 * Converts chat messages and participants between the server's DTOs, the local database's
 * entities and the domain models. A message's author, flag and attachments are stored as JSON.
 */
class MessageMapper(private val gson: Gson = Gson()) {

    private val attachmentsType = object : TypeToken<List<MessageAttachment>>() {}.type

    /**
     * A guardian without a wards list gets the names of the people in [all] who list them as
     * guardian.
     */
    fun toParticipantEntity(participant: Participant, all: List<Participant>) = ChatParticipantEntity(
        id = participant.id,
        userId = participant.userId,
        firstName = participant.firstName,
        lastName = participant.lastName,
        avatarUrl = participant.avatarUrl,
        email = participant.email,
        participantType = participant.participantType,
        wards = participant.wards.ifEmpty {
            all.filter { ward -> ward.guardians.any { it.id == participant.id } }.joinToString(",") { "${it.firstName} ${it.lastName}" }
        },
        lastReadAt = participant.lastMessageReadAt
    )

    fun mapParticipant(participant: Participant, all: List<Participant>) = toParticipantEntity(participant, all)

    /** A participant as the thread answer lists it (kept as it is). */
    fun mapMessage(participant: Participant): Participant = participant

    /** A participant of a thread, with its guardians found among [all] the thread's people. */
    fun mapThreadParticipant(participant: Participant, all: List<Participant>): Participant =
        participant.copy(guardians = participant.guardians.map { g -> all.firstOrNull { it.id == g.id } ?: g })

    fun toMessageEntity(message: Message) = MessageEntity(
        deliveryId = message.deliveryId.ifEmpty { message.id },
        id = message.id,
        chatThreadId = message.chatThreadId,
        createdAt = message.createdAt,
        status = message.status,
        isFlagged = message.isFlagged,
        content = message.content,
        createdBy = gson.toJson(message.createdBy),
        flagDetails = gson.toJson(message.flagDetails),
        attachments = gson.toJson(message.messageAttachments),
        messageType = message.messageType,
        assignmentId = message.assignmentId
    )

    fun toMessageModel(entity: MessageEntity) = Message(
        id = entity.id,
        deliveryId = entity.deliveryId,
        chatThreadId = entity.chatThreadId,
        createdAt = entity.createdAt,
        status = entity.status,
        isFlagged = entity.isFlagged,
        flagDetails = gson.fromJson(entity.flagDetails, FlagDetailsDTO::class.java) ?: FlagDetailsDTO(),
        content = entity.content,
        messageAttachments = gson.fromJson<List<MessageAttachment>>(entity.attachments, attachmentsType) ?: emptyList(),
        createdBy = gson.fromJson(entity.createdBy, Participant::class.java) ?: Participant(),
        messageType = entity.messageType,
        assignmentId = entity.assignmentId
    )

    /** Null when there is no such row. */
    fun fromEntity(entity: MessageEntity?): Message? = entity?.let { toMessageModel(it) }

    fun toEntity(message: Message) = toMessageEntity(message)

    /** A message the server sent is a sent message (status 3). */
    fun toMessage(dto: NewMessageDto?): Message {
        val message = dto ?: NewMessageDto()
        return Message(
            id = message.id,
            deliveryId = message.deliveryId.ifEmpty { message.id },
            chatThreadId = message.chatThreadId,
            createdAt = message.createdAt,
            status = 3,
            isFlagged = message.isFlagged,
            flagDetails = message.flagDetails ?: FlagDetailsDTO(),
            content = message.content,
            messageAttachments = message.messageAttachments.map { it.toAttachment() },
            createdBy = message.createdBy,
            messageType = message.messageType,
            assignmentId = message.assignmentId
        )
    }

    /** Only the id and the flag of an update are known. */
    fun fromDto(update: MessageUpdateDto) = Message(
        id = update.id,
        deliveryId = "",
        chatThreadId = update.chatThreadId,
        createdAt = "",
        status = 3,
        isFlagged = update.isFlagged,
        flagDetails = FlagDetailsDTO(),
        content = "",
        messageAttachments = emptyList(),
        createdBy = Participant()
    )

    /** The newest messages of a thread answer, and the cursor of the page after them. */
    fun mapChatThread(thread: ChatThread?) = MessageThreadPage(
        cursor = thread?.cursor,
        messages = thread?.messages.orEmpty().map { toMessage(it) }
    )

    fun toAttachmentDto(attachment: MessageAttachment) =
        MessageAttachmentDto(attachment.id, attachment.fileName, attachment.mimeType, attachment.url, attachment.isFlagged)

    private fun MessageAttachmentDto.toAttachment() = MessageAttachment(id, fileName, fileName, mimeType, url, isFlagged)
}
