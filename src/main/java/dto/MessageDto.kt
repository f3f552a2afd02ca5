package dto

/** When a participant of a thread last read it. */
data class MessageDto(val chatId: String?, val userId: String?, val lastReadAt: Long?)
