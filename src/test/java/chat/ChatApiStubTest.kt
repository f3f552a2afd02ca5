/*
 * Calls ChatApi's Retrofit endpoints and its websocket directly against the stub server, checking
 * how the stub's chat state changes and which HTTP codes it returns. setUp registers the token
 * "test" for user 201 and adds an interceptor that puts that bearer token on every request made
 * through the client. One test builds a second client without that interceptor to get a 401.
 * Suspending endpoints throw HttpException on failure, which assertCode checks. Endpoints that
 * return a Response are checked through code() or body().
 */
package chat

import chatremote.ChatApi
import chatremote.ReportRequestDto
import chatremote.SendMessageRequestDto
import com.branelor.stub.StubServer
import com.branelor.stub.auth
import com.branelor.stub.chat
import dto.MarkAsReadRequestDto
import dto.MercuryResponse
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The chat service (ChatApi) against the stub server: its state and its error answers. */
@RunWith(RobolectricTestRunner::class)
class ChatApiStubTest {
    private val server = StubServer()
    private lateinit var api: ChatApi
    private lateinit var client: OkHttpClient

    @Before
    fun setUp() {
        val url = server.start()
        server.auth.tokens["test"] = "201" to Long.MAX_VALUE // the signed-in student
        // The HTTP calls and the websocket below are both made with this client, so both carry the
        // header.
        client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer test").build())
        }.build()
        api = Retrofit.Builder().baseUrl(url).client(client).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ChatApi::class.java)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun sentMessageShowsUpInItsThreadAndReadingClearsTheUnreadCount() = runBlocking {
        // Thread t1 starts with one unread message in the stub's seeded data.
        val before = api.getChats(null).chats.first { it.id == "t1" }
        assertEquals(1, before.unreadMessagesCount)

        val sent = api.sendMessage("t1", SendMessageRequestDto("d-new", "See you tomorrow"))
        assertEquals("d-new", sent.deliveryId)
        val thread = api.fetchChatThread("t1", null).body()!!
        assertEquals("See you tomorrow", thread.messages.first().content)
        // Sending a message moves t1 to the top of the chat list.
        assertEquals("t1", api.getChats(null).chats.first().id)

        api.markRead(MarkAsReadRequestDto("t1"))
        assertEquals(0, api.getChats(null).chats.first { it.id == "t1" }.unreadMessagesCount)
    }

    @Test
    fun failedCallsAnswerWithTheirCodes() = runBlocking {
        // No thread with participant u5 exists yet in class c1, so finding one answers 404.
        assertCode(404) { api.findChatThread(chatremote.FindThreadRequestDto(null, listOf("u5"), "c1")) }
        // A message with empty content is rejected with 400.
        assertCode(400) { api.sendMessage("t1", SendMessageRequestDto("d", "")) }
        assertCode(400) { api.report("m2", ReportRequestDto("spam", 9)) }
        assertCode(409) { api.unflag("m2") }
        // fetchChatThread returns a Response, so a 404 shows up as its code rather than as a
        // thrown exception.
        assertEquals(404, api.fetchChatThread("nope", null).code())
        // Built without the token interceptor, so the stub sees no Authorization header and
        // answers 401.
        val noToken = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ChatApi::class.java)
        assertCode(401) { noToken.getChats(null) }
    }

    @Test
    fun reportFlagsTheMessageAndUnflagRemovesTheFlag() = runBlocking {
        api.report("m2", ReportRequestDto("rude", 3))
        assertTrue(api.fetchChatThread("t1", null).body()!!.messages.first { it.id == "m2" }.isFlagged)
        // The stub keeps each report as JSON, and reasonType holds the number passed as
        // ReportRequestDto's second argument.
        assertEquals(3, server.chat.reports.single()["reasonType"].asInt)
        api.unflag("m2")
        assertFalse(api.fetchChatThread("t1", null).body()!!.messages.first { it.id == "m2" }.isFlagged)
    }

    @Test
    fun newThreadIsFoundAgainAndTranslationFollowsTheLanguage() = runBlocking {
        val created = api.createChatThread(chatremote.CreateThreadRequestDto("c1", listOf("u5"), "client"))
        // Finding with the same class and participants now returns the thread just created.
        assertEquals(created.id, api.findChatThread(chatremote.FindThreadRequestDto(null, listOf("u5"), "c1")).id)
        // The stub's translation prefixes the text with the language code in parentheses.
        assertEquals("(es) Please bring it back signed, see https://branelor.test/trip", api.translate("m4", "es").text)
        assertEquals(listOf("Ada Quinn"), api.searchRecipients("c1", "ada", null).participants.map { "${it.firstName} ${it.lastName}" })
    }

    @Test
    fun websocketSubscriberGetsAMessageAnotherUserSends() {
        val frames = LinkedBlockingQueue<String>()
        val socket: WebSocket = client.newWebSocket(Request.Builder().url(server.url("/")).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { frames.add(text) }
        })
        // connection_init has to come first, and the stub answers it with connection_ack.
        socket.send("{\"type\":\"connection_init\",\"payload\":{}}")
        // Subscribes to thread t1 on channel 2, so a post in t1 should come back as a frame with
        // chan 2.
        socket.send("{\"id\":\"s1\",\"type\":\"start\",\"payload\":{\"query\":\"subscription { monitorIDs( idPairs: [{id:\\\"t1\\\", chan: 2}]) { id chan body dropped } }\"}}")
        assertEquals("{\"type\":\"connection_ack\"}", frames.poll(5, TimeUnit.SECONDS))
        var sent: Any? = null
        // Polls up to 50 times at 20 ms (about one second) for the stub to register the
        // subscription before posting, so the message has a subscriber to reach.
        for (i in 0 until 50) { // the start frame may still be on its way
            // Posts as user 102 rather than as the signed-in student, so the frame comes from
            // another user.
            if (server.chat.subscriptions.isNotEmpty()) { sent = server.chat.postAs("t1", "102", "Are you there?"); break }
            Thread.sleep(20)
        }
        if (sent == null) fail("no subscription")
        val frame = Gson().fromJson(frames.poll(5, TimeUnit.SECONDS), MercuryResponse::class.java)
        assertEquals(2, frame.payload?.data?.chan)
        assertTrue(frame.payload!!.data!!.body.contains("Are you there?"))
        socket.close(1000, null)
        // After a normal close with code 1000, waits up to about a second for the stub to drop the
        // subscription.
        for (i in 0 until 50) { if (server.chat.subscriptions.isEmpty()) break; Thread.sleep(20) }
        assertTrue(server.chat.subscriptions.isEmpty())
    }

    /**
     * fail throws an AssertionError, which is not an HttpException, so a call that succeeds fails
     * the test instead of being caught.
     */
    private suspend fun assertCode(code: Int, call: suspend () -> Unit) {
        try {
            call()
            fail("expected HTTP $code")
        } catch (e: HttpException) {
            assertEquals(code, e.code())
        }
    }
}
