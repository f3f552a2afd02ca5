package models

import app.chat.model.Participant

/** A thread as the chat service sends it when one is created elsewhere, with its last message. */
data class ChatThreadDto(
    val id: String = "",
    val dbChatThreadId: String = "0",
    val cls: String = "",
    val topic: String = "",
    val expiresAt: String = "",
    val client: String = "",
    val state: String = "",
    val otUserId: String = "",
    val message: LastMessageDto = LastMessageDto(),
    val participants: List<Participant> = emptyList()
)

data class LastMessageDto(val content: String = "", val createdAt: String = "")
