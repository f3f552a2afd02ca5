/*
 * Immutable model of one chat thread as the app holds it: identifiers, title, last-message
 * summary, participants, unread and flag counts, and flag details.
 */
package app.chat.model

import com.branelor.chat.message_thread.provider.repository.remote.models.FlagDetailsDTO

/**
 * isFlagged and wards have no defaults, so every caller must pass them; unreadMessages defaults to
 * true.
 */
data class Chat(
    val id: String = "",
    val termId: String = "",
    val classId: String = "",
    val channel: String = "",
    val title: String = "",
    val attachmentCount: String = "",
    val lastMessageSent: String = "",
    val participants: List<Participant> = emptyList(),
    val lastMessageSentAt: String = "",
    val unreadMessages: Boolean = true,
    val unreadMessagesCount: Int = 0,
    val totalParticipants: Int = 0,
    val flaggedMessageCount: Int = 0,
    val isFlagged: Boolean,
    val flagDetails: FlagDetailsDTO? = FlagDetailsDTO(),
    val wards:List<String>,
    val sentBy: String = ""


)
