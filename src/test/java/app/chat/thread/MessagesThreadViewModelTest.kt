package app.chat.thread

import android.app.Application
import android.os.Looper
import androidx.paging.PagedList
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.auth.AuthRepository
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.chat.messages.MessagesListDependencies
import app.coroutines.DispatchersProvider
import app.data.local.SharedPreferencesManager
import app.data.resource.FlagManager
import attachments.AttachmentsAPI
import attachments.AttachmentsRepository
import chatremote.ChatApi
import classesmapper.ClassMapper
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.stub.StubServer
import com.branelor.stub.chat
import interceptor.ViewStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import messages.thread.MessagesThreadRepository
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
import rooms.RoomsInfoRepository
import rooms.classes.ClassesApi
import rooms.classes.ClassesRepository
import roomsmapping.RoomsMapper
import websocket.WebSocketFactory

/** The thread screen's view model against the stub chat server: its messages, sending, a failed send. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagesThreadViewModelTest {
    private val server = StubServer()
    private lateinit var db: MessagesListDB
    private lateinit var repository: MessagesThreadRepository
    private lateinit var viewModel: MessagesThreadViewModel
    private var page: PagedList<MessageUI>? = null

    @Before
    fun setUp() {
        val url = server.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer test").build())
        }.build()
        val retrofit = Retrofit.Builder().baseUrl(url).client(client).addConverterFactory(GsonConverterFactory.create()).build()
        db = Room.inMemoryDatabaseBuilder(context, MessagesListDB::class.java).allowMainThreadQueries().build()
        val preferences = SharedPreferencesManager(context)
        val rooms = RoomsInfoRepository(1, retrofit.create(rooms.RoomsApi::class.java), RoomsMapper(), ViewStateHolder(), context)
        repository = MessagesThreadRepository(
            retrofit.create(ChatApi::class.java), mappers.MessageMapper(), db.messagesDao(), db.threadsDao(),
            WebSocketFactory(client, server.url("/mercury")),
            AuthRepository(1, retrofit.create(AuthApi::class.java), AuthMapper(), AuthTokenInterceptor("1030ID"), preferences),
            rooms, DispatchersProvider(), preferences
        )
        val flags = FlagManager(context)
        viewModel = MessagesThreadViewModel(
            context, rooms, repository,
            ClassesRepository(ViewStateHolder(), retrofit.create(ClassesApi::class.java), ClassMapper(), CoroutineScope(Dispatchers.Main), flags),
            AttachmentsRepository(retrofit.create(AttachmentsAPI::class.java)),
            MessageMapper(), MessagesListDependencies(repository, MessageMapper()), flags, DispatchersProvider()
        )
        viewModel.threadDetails.observeForever { page = it }
    }

    @After
    fun tearDown() {
        viewModel.threadId.value?.let { repository.stopSocket(it) }
        db.close()
        server.shutdown()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    private fun messages(): List<MessageUI> = page?.snapshot()?.filterNotNull().orEmpty()

    @Test
    fun openThreadShowsItsMessagesAndASentMessageIsStoredAsSent() {
        viewModel.setThread(ThreadUI("t1", emptyList()))
        waitFor("the thread's first page") { messages().any { it.content == "Hello Sam, your essay is due Friday." } }

        viewModel.sendText("See you in class")

        waitFor("the message sent") { messages().any { it.content == "See you in class" && it.status == 3 } }
        assertTrue(server.chat.messages.any { it["content"]?.asString == "See you in class" && it["chatThreadId"]?.asString == "t1" })
    }

    @Test
    fun refusedMessageIsStoredAsFailedAndReportsTheError() {
        viewModel.setThread(ThreadUI("no-such-thread", emptyList()))

        viewModel.sendText("Lost message")

        waitFor("the message failed") { messages().any { it.content == "Lost message" && it.status == 2 } }
        assertEquals(MessagesThreadViewModel.ReportStatus.Error, viewModel.errorEventView.value)
    }
}
