package com.branelor.badges.remote.models

/** The counts carried (as JSON text) by one badge subscription message. */
data class SubscriptionBadges(
    val messages: Int? = null,
    val stream: Int? = null,
    val classwork: Int? = null
)
