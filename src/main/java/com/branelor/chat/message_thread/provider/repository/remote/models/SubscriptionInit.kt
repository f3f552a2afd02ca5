package com.branelor.chat.message_thread.provider.repository.remote.models

/** The first frame on the Mercury websocket (GraphQL over websocket "connection_init"). */
class SubscriptionInit(
    val type: String = "connection_init",
    val payload: Map<String, String> = emptyMap()
)
