package chatthreads

/**
 * A chat thread row of the local chat database (table chat_threads). [participantIds] are stored
 * as one comma-separated column.
 */
data class ChatThreadEntity(
    val id: String,
    val cls: String,
    val topic: String,
    val expiresAt: String,
    val client: String,
    val dbId: Int,
    val lastMessage: String,
    val lastMessageAt: String,
    val unread: Boolean,
    val unreadCount: Int,
    val state: String,
    val flaggedCount: Int,
    val isFlagged: Boolean,
    val participantIds: List<String>,
    val otUserId: String,
    val lastSenderName: String = "",
    val wards: List<String> = emptyList()
) {
    /** The thread's participants, read with the row (not a column). */
    var participants: List<entities.ChatParticipantEntity> = emptyList()
}
