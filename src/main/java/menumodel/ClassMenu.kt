package menumodel

/** One row of the classes menu: a class and the sum of its unread badges. */
data class ClassMenu(
    val classId: String,
    val title: String,
    val unreadNotificationsCount: Int = 0,
)
