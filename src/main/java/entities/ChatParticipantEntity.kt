package entities

/** A person taking part in chats (table chat_participants). [wards]: comma-separated names. */
data class ChatParticipantEntity(
    val id: String,
    val userId: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String,
    val email: String,
    val participantType: String,
    val wards: String,
    val lastReadAt: Long
)
