/*
 * Runs the chat message workers through a real WorkManager under Robolectric, with an in-memory
 * Room database and a stub server behind both the Retrofit and websocket clients. setUp builds the
 * thread repository and publishes it in the companion's current. It then resets and initializes
 * WorkManager with a factory that hands that repository to each worker it builds. The worker tests
 * store a message, enqueue a worker by its message_id, and poll until the work finishes; they then
 * check the stored status and what the server received. The last test drives the thread paging
 * callback instead.
 */
package com.branelor.chat.ui.worker

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.auth.AuthApi
import app.auth.AuthRepository
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.chat.messages.MessageThreadBoundaryCallback
import app.chat.model.Participant
import app.coroutines.DispatchersProvider
import app.data.local.SharedPreferencesManager
import chatremote.ChatApi
import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker
import com.branelor.chat.message_thread.provider.domain.models.Message
import com.branelor.chat.message_thread.provider.repository.remote.models.FlagDetailsDTO
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import com.branelor.data.Resource
import com.branelor.stub.StubServer
import com.branelor.stub.auth
import com.branelor.stub.chat
import interceptor.ViewStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mappers.MessageMapper
import messages.thread.MessagesThreadRepository
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import androidx.work.impl.WorkManagerImpl
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rooms.RoomsInfoRepository
import roomsmapping.RoomsMapper
import websocket.WebSocketFactory
import java.util.concurrent.Executors

/** The background senders as WorkManager runs them, against the stub chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageWorkersTest {
    /**
     * Started in setUp and shut down in tearDown; the tests seed and read its auth and chat stores
     * directly.
     */
    private val server = StubServer()
    private lateinit var db: MessagesListDB
    private lateinit var repository: MessagesThreadRepository
    private lateinit var workManager: WorkManager

    @Before
    fun setUp() {
        val url = server.start()
        // The client below sends the token test on every request, so the stub resolves each call
        // to user 201, the same participant that pending uses as sender.
        server.auth.tokens["test"] = "201" to Long.MAX_VALUE // the signed-in student
        val context = ApplicationProvider.getApplicationContext<Application>()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer test").build())
        }.build()
        val retrofit = Retrofit.Builder().baseUrl(url).client(client).addConverterFactory(GsonConverterFactory.create()).build()
        // In memory, so each test starts with empty tables; closed in tearDown.
        db = Room.inMemoryDatabaseBuilder(context, MessagesListDB::class.java).build()
        val preferences = SharedPreferencesManager(context)
        val interceptor = AuthTokenInterceptor("1030ID")
        // The REST calls and the websocket share the client above, so both carry the same bearer
        // token.
        repository = MessagesThreadRepository(
            retrofit.create(ChatApi::class.java), MessageMapper(), db.messagesDao(), db.threadsDao(),
            WebSocketFactory(client, server.url("/")),
            AuthRepository(1, retrofit.create(AuthApi::class.java), AuthMapper(), interceptor, preferences),
            RoomsInfoRepository(1, retrofit.create(rooms.RoomsApi::class.java), RoomsMapper(), ViewStateHolder(), context),
            DispatchersProvider(), preferences
        )
        // Set before WorkManager starts so each worker built for this test gets this test's
        // repository; the factory reads the field when it creates a worker, not when it is
        // defined.
        current = repository
        // Until the object graph is built, the factory sets the field its injectors set.
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
                when (workerClassName) {
                    // Only MessageThreadWorker is matched by name; any other class name gets an
                    // AssignmentMessageThreadWorker.
                    MessageThreadWorker::class.java.name -> MessageThreadWorker(appContext, workerParameters).also { it.repository = current }
                    else -> AssignmentMessageThreadWorker(appContext, workerParameters).also { it.messagesThreadRepository = current }
                }
        }
        // WorkManager is one per process, and a job test's app may have started it first: this
        // test starts its own, whose factory reads this test's repository.
        resetWorkManager()
        // initialize fails if a WorkManager is already set for the process, hence the reset just
        // before it; the single-thread executor runs the workers off the test thread, one at a
        // time.
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).setWorkerFactory(factory).build())
        workManager = WorkManager.getInstance(context)
    }

    companion object {
        /**
         * lateinit, so reading it before setUp assigns it throws.
         */
        lateinit var current: MessagesThreadRepository

        /** Forgets the process's WorkManager (it has no public reset), so the next one starts afresh. */
        fun resetWorkManager() = listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            // The fields are static, so set(null, null) clears them through reflection; a field by
            // either name missing from the library would throw NoSuchFieldException.
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }

    @After
    fun tearDown() {
        // Clears this test's WorkManager so the next setUp can initialize its own.
        resetWorkManager()
        db.close()
        server.shutdown()
    }

    /**
     * A stored message awaiting send, with the second id derived as d- plus the id (d-m-local for
     * m-local), thread t1 and the given content.
     */
    private fun pending(id: String, content: String) = Message(
        id, "d-$id", "t1", "", 1, false, FlagDetailsDTO(), content, emptyList(), Participant(id = "201", userId = "201")
    )

    /**
     * Enqueues and polls every 20 ms for up to 10 seconds, idling the main looper each round so
     * work posted there can run. On timeout it returns the last unfinished WorkInfo, so the
     * caller's state assertion fails with the real state instead of hanging.
     */
    private fun run(request: OneTimeWorkRequest): WorkInfo {
        workManager.enqueue(request)
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()
            if (info?.state?.isFinished == true || System.currentTimeMillis() > end) return info!!
            Thread.sleep(20)
        }
    }

    @Test
    fun chatMessageIsSentInTheBackgroundAndStoredAsSent() {
        // insertMessage suspends, hence runBlocking; the message must be stored before the worker
        // looks it up by message_id.
        runBlocking { repository.insertMessage(pending("m-local", "Sent from the worker")) }

        val info = run(OneTimeWorkRequestBuilder<MessageThreadWorker>().setInputData(workDataOf("message_id" to "m-local")).build())

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        // The test expects status 3 after the server accepted the send; the rejection test expects
        // 2.
        assertEquals(3, runBlocking { repository.getMessageById("m-local") }!!.status)
        assertTrue(server.chat.messages.any { it["content"]?.asString == "Sent from the worker" })
    }

    @Test
    fun rejectedOrUnknownMessageFailsTheWork() {
        // An empty message is refused by the server: stored as failed.
        runBlocking { repository.insertMessage(pending("m-empty", "")) }

        // Sequential: run blocks until each work finishes or times out before the next is
        // enqueued.
        val rejected = run(OneTimeWorkRequestBuilder<AssignmentMessageThreadWorker>().setInputData(workDataOf("message_id" to "m-empty")).build())
        // No message has id none, so the worker has nothing to send and the work fails.
        val unknown = run(OneTimeWorkRequestBuilder<AssignmentMessageThreadWorker>().setInputData(workDataOf("message_id" to "none")).build())

        assertEquals(WorkInfo.State.FAILED, rejected.state)
        assertEquals(2, runBlocking { repository.getMessageById("m-empty") }!!.status)
        assertEquals(WorkInfo.State.FAILED, unknown.state)
    }

    @Test
    fun aThreadWhoseFirstPageIsRefusedEndsTheLoadWithTheError() {
        // The thread list's paging callback asks for a thread the server doesn't have.
        val callback = MessageThreadBoundaryCallback(CoroutineScope(Dispatchers.Main), repository, "no-such-thread")

        // Starts the first-page load on the main dispatcher; Robolectric's main looper is paused,
        // so nothing runs until the loop below idles it.
        callback.onZeroItemsLoaded()

        val end = System.currentTimeMillis() + 10_000
        // Waits while the state is still loading, up to 10 seconds; if it never leaves loading,
        // the cast below throws.
        while (callback.resourceFlow.value is Resource.LoadingResource && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(404, (callback.resourceFlow.value as Resource.ErrorResource).code)
    }
}
