package entities

/** When [userId] last read thread [chatId] (table last_read_at). */
data class LastReadAtEntity(val chatId: String, val userId: String, val lastReadAt: Long, val type: Int)
