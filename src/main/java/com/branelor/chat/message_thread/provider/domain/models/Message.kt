package com.branelor.chat.message_thread.provider.domain.models

import app.chat.model.Participant
import com.branelor.chat.message_thread.provider.repository.remote.models.FlagDetailsDTO

/**
 * A chat message. [deliveryId] is the client's id of a message, given before the server assigns
 * [id]. [status]: 1 sending, 2 failed, 3 sent.
 */
data class Message(
    val id: String,
    val deliveryId: String,
    val chatThreadId: String,
    val createdAt: String,
    val status: Int,
    val isFlagged: Boolean,
    val flagDetails: FlagDetailsDTO,
    val content: String,
    val messageAttachments: List<MessageAttachment>,
    val createdBy: Participant,
    val messageType: String = "",
    val assignmentId: String? = null
)
