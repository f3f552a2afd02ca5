package com.branelor.chat.message_thread.provider.repository.remote.models

/** The flag of a message as the server sends it. */
data class FlagDetailsDTO(
    val reportedBy: Reporter = Reporter(),
    val status: String = "",
    val messageFlagId: String = "",
    val resolvedAt: String? = null,
    val resolutionType: String? = null
)
