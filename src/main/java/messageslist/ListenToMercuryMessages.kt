/*
 * Opens a websocket subscription for one chat thread, or reuses one already cached in the
 * repository, and then reads its channel one entry at a time. Entries carrying an error go to
 * repository.handleError. Other entries are parsed from JSON as MercuryResponse. When a broadcast
 * payload has a non-empty id on one of the repository's message channels, a coroutine in the
 * injected scope re-observes the current thread and saves the returned chats and next page token.
 * Cancellation is rethrown; any other failure while consuming goes to handleError.
 */
package messageslist

import app.chat.model.ChatList
import com.branelor.chat.message_thread.provider.repository.remote.models.SubscriptionInit
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import app.common.Logger
import dto.MercuryResponse
import websocket.SocketEntry as SocketSubscription
import com.branelor.app.extensions.isNotNullOrEmpty
import java.util.UUID

class ListenToMercuryMessages(
    private val repository: MessagesListRepository,
    private val chatThreadId: String,
    private val scope: CoroutineScope
) {
    /**
     * Runs listen with the injected scope as receiver, so the subscription and the refreshes it
     * triggers share that one scope.
     */
    suspend fun invoke() = scope.listen()

    // The subscription is opened in the receiver scope; refreshes triggered by messages run in [scope].
    suspend fun CoroutineScope.listen() {
        val subscription: SocketSubscription
        if (repository.subscriptions.containsKey(chatThreadId)) {
            // A key present but mapped to null ends the call without listening.
            subscription = repository.subscriptions[chatThreadId] ?: return
        } else {
            // This id names the "start" frame below and is kept in subscriptionIds under the
            // thread id.
            val id = UUID.randomUUID().toString()
            // Two frames are sent: the serialized SubscriptionInit with some escaped sequences
            // stripped or restored, then a start query watching six channel numbers for this
            // thread.
            subscription = repository.subscriptionFactory.create(
                this, listOf(
                    Gson().toJson(SubscriptionInit()).replace("\\\\n", "").replace("\\\\u003d", "="),
                    """
    {
        "id": "$id",
        "payload": {
            "extensions": {},
            "query": "subscription { monitorIDs( idPairs: [{id:\"${chatThreadId}\", chan: 1},{id:\"${chatThreadId}\", chan: 2},{id:\"${chatThreadId}\", chan: 3},{id:\"${chatThreadId}\", chan: 4},{id:\"${chatThreadId}\", chan: 8},{id:\"${chatThreadId}\", chan: 6}]) { id chan body dropped } }",
            "variables": {}
        },
        "type": "start"
    }
                    """.trimIndent()
                )
            )
            repository.subscriptionIds[chatThreadId] = id
            // Caching the subscription here makes later calls for the same thread reuse it instead
            // of opening another.
            repository.subscriptions[chatThreadId] = subscription
        }

        // Without a channel there is nothing to read, so the call returns quietly.
        val channel = subscription.channel ?: return
        try {
            // consumeEach cancels the channel once the loop ends or throws.
            channel.consumeEach {
                val error = it.error
                if (error != null) {
                    repository.handleError(error)
                } else {
                    Logger.debug("Incoming message: ${it.message?.data}")
                    try {
                        // Gson returns null for null input, which the let below skips.
                        val msg = Gson().fromJson(it.message?.data, MercuryResponse::class.java)
                        msg?.let {
                            val pMsgBroadCast = msg.broadcast
                            // Both checks must pass; a broadcast with an id on a channel outside
                            // messageChannels triggers no refresh.
                            if (pMsgBroadCast?.payload
                                    ?.id.isNotNullOrEmpty() && MessagesListRepository.messageChannels.contains(pMsgBroadCast?.payload?.channel)
                            ) {
                                // Launched in scope rather than the receiver so consuming
                                // continues; each qualifying message starts its own refresh.
                                scope.launch {
                                    repository.observeMessages(
                                        repository.chatThreadIdState.value,
                                        true
                                    ).collectLatest {
                                        repository.saveChats((it.data as ChatList).chats)
                                        repository.setNextPageToken(
                                            (it.data as ChatList).nextPageToken
                                        )
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A bad entry is logged and skipped, and consuming goes on.
                        Logger.error(e.toString())
                        Logger.debug("Collecting: ${it.message?.data}")
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so the generic catch below never reports cancellation as an error.
            throw e
        } catch (e: Exception) {
            repository.handleError(e)
        }
    }
}
