package models

/** Who is typing in the open thread. */
data class TypingState(val userId: String, val name: String)
