package notificationsdomain

/** A notification as the list shows it; [link] is null when it opens nothing. */
data class NotificationItem(
    val id: Long,
    val title: String,
    val message: String,
    val link: String?,
    val timeAgo: String?
)
