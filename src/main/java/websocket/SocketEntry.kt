package websocket

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import okhttp3.WebSocket

/** One frame received on a socket, or the error that ended it. */
class SocketEvent(val message: SocketMessage?, val error: Throwable?)

/** A text frame; [data] and [text] are the same text. */
class SocketMessage(val text: String) {
    val data: String get() = text
}

/** The OkHttp socket of an entry and the job that ends with it. */
class SocketClient(var socket: WebSocket?, val job: Job)

/**
 * An open Mercury websocket: its frames arrive on [channel]; [listenerCount] counts the screens
 * that use it; [client] is null once it was closed.
 */
class SocketEntry(
    var client: SocketClient?,
    internal val events: Channel<SocketEvent>
) {
    var listenerCount: Int = 1

    val channel: ReceiveChannel<SocketEvent>? get() = events

    fun send(text: String) {
        client?.socket?.send(text)
    }
}
