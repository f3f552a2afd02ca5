/*
 * Checks that a message posted on the stub server reaches the Room-stored threads list through the
 * repository's websocket subscriptions. setUp signs requests as user 201 and builds ChatApi and an
 * in-memory MessagesListDB. It also gives MessagesListRepository a WebSocketFactory on the stub's
 * URL. The test starts loading through MessagesListPagination on a main-dispatcher scope, waits
 * for the subscriptions, posts as another user, then polls the stored rows as user 201 sees them.
 * tearDown cancels the scope and closes the sockets before it closes the database and the server.
 */
package chat

import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.chat.messages.MessageItemMapper
import app.chat.messages.MessagesListPagination
import chatremote.ChatApi
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import com.branelor.stub.StubServer
import com.branelor.stub.auth
import com.branelor.stub.chat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import messageslist.MessagesListRepository
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import websocket.WebSocketFactory

/**
 * The threads list's live update: a message another user sends reaches the stored list over the
 * Mercury socket (the list's pages and badges: start.jobs.ChatJobsTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatListRepositoryTest {
    private val server = StubServer()
    private lateinit var db: MessagesListDB
    private lateinit var repository: MessagesListRepository
    /**
     * With SupervisorJob, one failing child does not cancel the others. Dispatchers.Main runs on
     * Robolectric's main looper, so this work only moves forward when waitFor idles that looper.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Before
    fun setUp() {
        val url = server.start()
        server.auth.tokens["test"] = "201" to Long.MAX_VALUE // the signed-in student
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer test").build())
        }.build()
        val api = Retrofit.Builder().baseUrl(url).client(client).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ChatApi::class.java)
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), MessagesListDB::class.java).build()
        repository = MessagesListRepository(api, db.threadsDao(), WebSocketFactory(client, server.url("/")))
    }

    @After
    fun tearDown() {
        // The scope and sockets are stopped first so that no update writes to the database after
        // it is closed.
        scope.cancel()
        repository.disconnectSubscriptionSockets()
        db.close()
        server.shutdown()
    }

    /**
     * Tries 250 times with 20 ms pauses (about five seconds), idling the main looper before each
     * check. On timeout it throws with the given label.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    /**
     * Reads the stored threads and maps each one with currentUserId set to 201, the signed-in user
     * whose view of the list is checked.
     */
    private fun rows() = runBlocking { db.threadsDao().getThreads() }.map { MessageItemMapper().apply { currentUserId = "201" }.convert(it) }

    @Test
    fun messageFromAnotherUserReachesTheStoredList() {
        // The empty-list paging callback starts the first load on the test's scope.
        MessagesListPagination(repository, scope).onZeroItemsLoaded()
        // Posting only once the stub holds both subscriptions makes sure the message has a
        // listener.
        waitFor("subscribed") { server.chat.subscriptions.size == 2 }

        server.chat.postAs("t2", "u4", "Buses leave at 8.")
        waitFor("list refreshed") { rows().firstOrNull { it.id == "t2" }?.lastMessage == "Buses leave at 8." }
        assertEquals(3, rows().first { it.id == "t2" }.unreadCount) // two seeded messages and the new one
    }
}
