package items

import androidx.annotation.StringRes

/**
 * One row of the chat threads list. Built from the page data (13 values) or from a thread id alone
 * (a thread opened from a link).
 */
data class MessageItemModel(
    @JvmField val id: String,
    @JvmField val title: String = "",
    @JvmField val lastMessage: String = "",
    val lastMessageDate: String = "",
    val isRead: Boolean = true,
    @JvmField val unreadCount: Int = 0,
    val participants: List<ParticipantItemModel> = emptyList(),
    val lastSender: String = "",
    @JvmField val participantCount: Int = 0,
    val messageCount: Int = 0,
    val isArchived: Boolean = false,
    val wards: List<String> = emptyList(),
    val imageUrl: String = "",
    @JvmField val flaggedCount: Int = 0
) {
    val threadId: String get() = id

    @JvmField val name: String = title
    @JvmField val date: String = lastMessageDate
    @JvmField val lastSenderName: String = lastSender
    @JvmField val unread: Boolean = !isRead

    @JvmField val avatarUrl: String = imageUrl.ifEmpty { participants.firstOrNull()?.imageUrl ?: "" }
    @JvmField val avatarInitials: String = participants.firstOrNull().initials()
    @JvmField val secondAvatarUrl: String = participants.getOrNull(1)?.imageUrl ?: ""
    @JvmField val secondAvatarInitials: String = participants.getOrNull(1).initials()
    @JvmField val secondAvatarDescription: String =
        participants.getOrNull(1)?.let { "${it.firstName} ${it.lastName}" } ?: ""

    /** The participant-type label of the other person (one-to-one chats). */
    @StringRes
    val participantLabelRes: Int? = participants.firstOrNull()?.labelRes

    private fun ParticipantItemModel?.initials(): String =
        if (this == null) "" else "${firstName.take(1)}${lastName.take(1)}".uppercase()
}
