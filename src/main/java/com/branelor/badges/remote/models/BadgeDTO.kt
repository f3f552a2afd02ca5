package com.branelor.badges.remote.models

/** One class's unread counts in the badge list the server sends (a map keyed by class id). */
data class BadgeDTO(
    val classwork: String? = null,
    val messages: String? = null,
    val stream: String? = null
)
