package dto

import app.chat.model.Participant
import com.branelor.chat.message_thread.provider.repository.remote.models.FlagDetailsDTO

/** A message as the server sends it (in lists, in send answers and on the websocket). */
data class NewMessageDto(
    val id: String = "",
    val deliveryId: String = "",
    val chatThreadId: String = "",
    val createdAt: String = "",
    val isFlagged: Boolean = false,
    val flagDetails: FlagDetailsDTO? = null,
    val content: String = "",
    val messageAttachments: List<MessageAttachmentDto> = emptyList(),
    val createdBy: Participant = Participant(),
    val messageType: String = "",
    val assignmentId: String? = null
)

data class MessageAttachmentDto(
    val id: String = "",
    val fileName: String = "",
    val mimeType: String = "",
    val url: String = "",
    val isFlagged: Boolean = false
)
