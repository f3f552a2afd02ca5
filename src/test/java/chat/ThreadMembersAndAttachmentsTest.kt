package chat

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.attachments.model.Attachment2
import app.auth.AuthApi
import app.auth.AuthRepository
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.chat.messages.MessageThreadPagingSourceFactory
import app.chat.thread.AttachmentsPagedViewModel
import app.chat.thread.MessageMapper
import app.chat.thread.RecipientsViewModel
import app.coroutines.DispatchersProvider
import app.data.local.SharedPreferencesManager
import chatremote.ChatApi
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.stub.StubServer
import interceptor.ViewStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import messages.thread.MessagesThreadRepository
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rooms.RoomsInfoRepository
import roomsmapping.RoomsMapper
import websocket.WebSocketFactory

/** The thread's members screen and attachments screen, as their view models load them from the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThreadMembersAndAttachmentsTest {
    private val server = StubServer()
    private lateinit var db: MessagesListDB
    private lateinit var roomsInfo: RoomsInfoRepository
    private lateinit var repository: MessagesThreadRepository
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Before
    fun setUp() {
        val url = server.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer test").build())
        }.build()
        val retrofit = Retrofit.Builder().baseUrl(url).client(client).addConverterFactory(GsonConverterFactory.create()).build()
        db = Room.inMemoryDatabaseBuilder(context, MessagesListDB::class.java).build()
        val preferences = SharedPreferencesManager(context)
        roomsInfo = RoomsInfoRepository(1, retrofit.create(rooms.RoomsApi::class.java), RoomsMapper(), ViewStateHolder(), context)
        repository = MessagesThreadRepository(
            retrofit.create(ChatApi::class.java), mappers.MessageMapper(), db.messagesDao(), db.threadsDao(),
            WebSocketFactory(client, server.url("/mercury")),
            AuthRepository(1, retrofit.create(AuthApi::class.java), AuthMapper(), AuthTokenInterceptor("1030ID"), preferences),
            roomsInfo, DispatchersProvider(), preferences
        )
    }

    @After
    fun tearDown() {
        scope.cancel()
        db.close()
        server.shutdown()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    @Test
    fun membersAreStaffFirstThenByName() {
        val viewModel = RecipientsViewModel(roomsInfo, repository, MessageMapper())
        var members: List<RecipientUI> = emptyList()
        viewModel.recipients.observeForever { members = it }

        scope.launch { viewModel.setThreadId("t2") }

        waitFor("the thread's members") { members.isNotEmpty() }
        assertEquals(listOf("Dana Reyes", "Kim Novak", "Lee Park"), members.map { it.fullName })
    }

    @Test
    fun threadAttachmentsArePagedFromTheServer() {
        val factory = MessageThreadPagingSourceFactory(repository)
        val viewModel = AttachmentsPagedViewModel(factory)
        var attachments: List<Attachment2> = emptyList()
        viewModel.pagedList.observeForever { attachments = it.snapshot().filterNotNull() }

        factory.chatThreadId = "t2"
        factory.refresh()

        waitFor("the thread's attachments") { attachments.isNotEmpty() }
        assertEquals(listOf("field-trip.pdf"), attachments.map { it.name })
        assertEquals("application/pdf", attachments.single().mimeType)
    }
}
