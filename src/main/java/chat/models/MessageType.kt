package chat.models

/** A plain message or a broadcast to the whole class. */
enum class MessageType {
    MESSAGE_TYPE_DEFAULT,
    MESSAGE_TYPE_BROADCAST
}
