package com.branelor.chat.message_thread.provider.repository.remote.models

/** The person who flagged a message. */
data class Reporter(
    val firstName: String = "",
    val friendlyId: String = "",
    val id: String = "",
    val lastName: String = "",
    val userId: String = ""
)
