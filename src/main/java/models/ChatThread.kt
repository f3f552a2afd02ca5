package models

import app.chat.model.Participant
import dto.NewMessageDto

/** A thread as fetchChatThread answers: the thread, its participants and its newest messages. */
data class ChatThread(
    val id: String = "",
    val classId: String = "",
    val title: String = "",
    val participants: List<Participant> = emptyList(),
    val messages: List<NewMessageDto> = emptyList(),
    val cursor: String? = null
)
