package com.branelor.chat.message_thread.provider.repository.remote.models

/** Ends the subscription [id] on the Mercury websocket (GraphQL over websocket "stop"). */
class MercurySubscriptionDisconnectCommand(
    val id: String,
    val type: String = "stop"
)
