package app.chat

/** An image picked to go with the next message, as the sender box shows it. */
data class CannedMessage(val uri: String = "", val name: String = "")
