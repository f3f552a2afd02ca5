package com.branelor.app.submit_assignment

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.api.SubmitAssignmentAPI
import app.auth.AuthApi
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.coroutines.DispatchersProvider
import app.data.local.SharedPreferencesManager
import app.data.resource.FlagManager
import app.submission.history.SubmissionMapper
import app.submission.history.SubmitAssignmentViewModel
import assignments.AssignmentsAPI
import assignments.AssignmentsRepository
import attachments.AttachmentsAPI
import attachments.AttachmentsDataMapper
import attachments.AttachmentsRepository
import auth.AuthRepository
import chatremote.ChatApi
import classesmapper.ClassMapper
import classesmodel.ClassModel
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import com.branelor.data.repository.SubmitAssignmentRepository
import com.branelor.minidokaid.R
import com.branelor.pbis.behavior.BehaviorTestApp
import com.branelor.rooms.streams.ui.RecordingNavigator
import com.branelor.stub.StubServer
import interceptor.ViewStateHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import mappers.MessageMapper
import messages.thread.MessagesThreadRepository
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rooms.RoomsApi
import rooms.RoomsInfoRepository
import rooms.classes.ClassesApi
import rooms.classes.ClassesRepository
import roomsmapping.RoomsMapper
import websocket.WebSocketFactory

/** Submitting an assignment against the stub server: its details load, the text is turned in and stored, the screen leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BehaviorTestApp::class)
class SubmitAssignmentScreenTest {
    private val server = StubServer()
    private var db: MessagesListDB? = null

    @After
    fun tearDown() {
        db?.close()
        server.shutdown()
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun assignmentLoadsAndIsTurnedInWithItsText() {
        val app = ApplicationProvider.getApplicationContext<BehaviorTestApp>()
        val rooms = ViewStateHolder()
        val client = OkHttpClient.Builder().addInterceptor(rooms).build()
        val retrofit = Retrofit.Builder().baseUrl(server.start()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val classes = ClassesRepository(rooms, retrofit.create(ClassesApi::class.java), ClassMapper(), GlobalScope, FlagManager(app))
        val maths = ClassModel("Maths 7", "B12", "lms:class:301", 301)
        runBlocking {
            classes.updateClasses(listOf(maths))
            classes.setCurrentClass(maths)
        }
        val prefs = SharedPreferencesManager(app)
        val auth = AuthRepository(201, retrofit.create(AuthApi::class.java), AuthMapper(), AuthTokenInterceptor("77"), prefs)
        val roomsInfo = RoomsInfoRepository(1, retrofit.create(RoomsApi::class.java), RoomsMapper(), rooms, app)
        val chatDb = Room.inMemoryDatabaseBuilder(app, MessagesListDB::class.java).allowMainThreadQueries().build().also { db = it }
        val threads = MessagesThreadRepository(
            retrofit.create(ChatApi::class.java), MessageMapper(), chatDb.messagesDao(), chatDb.threadsDao(),
            WebSocketFactory(client, server.url("/mercury")), auth, roomsInfo, DispatchersProvider(), prefs
        )
        var viewModel: SubmitAssignmentViewModel? = null
        app.factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SubmitAssignmentViewModel(
                app, auth, SubmitAssignmentRepository(retrofit.create(SubmitAssignmentAPI::class.java)), classes, threads, roomsInfo,
                SubmissionMapper(AttachmentsDataMapper()), AttachmentsRepository(retrofit.create(AttachmentsAPI::class.java)),
                AssignmentsRepository(retrofit.create(AssignmentsAPI::class.java))
            ).also { viewModel = it } as T
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val navigator = RecordingNavigator()
        val nav = NavHostController(activity).apply {
            navigatorProvider.addNavigator(navigator)
            val graph = NavGraph(navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply { id = 100 }
            graph.addDestination(NavDestination(navigator).apply { id = 99 })
            graph.addDestination(NavDestination(navigator).apply { id = 101 })
            graph.setStartDestination(99)
            setGraph(graph, null)
            navigate(101)
        }
        val screen = SubmitAssignmentFragment().apply { arguments = bundleOf("assignmentId" to "a-1") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        Navigation.setViewNavController(screen.requireView(), nav)
        val title = screen.requireView().findViewById<TextView>(R.id.assignment_title)!!
        idleUntil { title.text.toString() == "Fractions worksheet" }
        assertEquals("Fractions worksheet", title.text.toString())

        screen.requireView().findViewById<EditText>(R.id.comment_input)!!.setText("1/2, 3/4 and 5/8")
        screen.requireView().findViewById<Button>(R.id.submit_button)!!.performClick()
        idleUntil { nav.currentDestination?.id == 99 }
        assertEquals(true, viewModel!!.isTurnedIn.value)
        assertEquals(99, nav.currentDestination?.id)

        val stored = runBlocking { retrofit.create(AssignmentsAPI::class.java).getAssignment("a-1").body()!!.submission!! }
        assertTrue(stored.turnedIn == true)
        assertEquals("1/2, 3/4 and 5/8", stored.content?.content)
    }
}
