package app.badges.model

/** The unread count of one kind ([type]) in one class ([classId]); [count] as the badge shows it. */
data class BadgeCount(
    val count: String?,
    val classId: String,
    val type: BadgeType
)
