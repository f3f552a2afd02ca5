package app.chat.thread

/** The date patterns of the chat: the server's timestamps and the shown date and time. */
class DateFormatHolder(
    val serverPattern: String,
    val datePattern: String,
    val timePattern: String
) {
    companion object {
        private val DEFAULT = DateFormatHolder("yyyy-MM-dd'T'HH:mm:ss", "MMM d, yyyy", "h:mm a")

        fun current(): DateFormatHolder = DEFAULT
    }
}
