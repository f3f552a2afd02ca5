package dto

/** A change to a message sent on the websocket (channels 3 and 8): its flag state. */
data class MessageUpdateDto(
    val id: String = "",
    val chatThreadId: String = "",
    val isFlagged: Boolean = false
)
