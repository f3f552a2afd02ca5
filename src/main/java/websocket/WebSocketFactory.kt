package websocket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.job
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Opens Mercury websockets at [url] (a setting, like the base URLs). Each socket sends [create]'s
 * frames in order once open, then passes every frame it receives to its entry's channel; the
 * channel closes with the socket or when [create]'s scope ends.
 */
class WebSocketFactory(private val client: OkHttpClient, private val url: String) {

    fun create(scope: CoroutineScope, frames: List<String>): SocketEntry {
        val events = Channel<SocketEvent>(Channel.UNLIMITED)
        val job = Job(scope.coroutineContext.job)
        val listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                frames.forEach { webSocket.send(it) }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                events.trySend(SocketEvent(SocketMessage(text), null))
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                events.close()
                job.complete()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                events.trySend(SocketEvent(null, t))
                events.close()
                job.complete()
            }
        }
        val socket = client.newWebSocket(Request.Builder().url(url).build(), listener)
        job.invokeOnCompletion {
            socket.close(1000, null)
            events.close()
        }
        return SocketEntry(SocketClient(socket, job), events)
    }
}
