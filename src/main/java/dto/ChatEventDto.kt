package dto

/** The body of a chat event on the websocket: [data] holds the event's own JSON document. */
data class ChatEventDto(val data: String? = null)
