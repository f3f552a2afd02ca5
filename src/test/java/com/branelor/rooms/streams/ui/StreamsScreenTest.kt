package com.branelor.rooms.streams.ui

import android.os.Looper
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavAction
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.data.local.SharedPreferencesManager
import app.data.resource.FlagManager
import app.stream.StreamsViewModel
import app.submission.history.SubmitAssignmentAction
import auth.AuthRepository
import badges.BadgesNotifier
import classesmapper.ClassMapper
import classesmodel.ClassModel
import classroom.StreamApi
import com.branelor.minidokaid.R
import com.branelor.pbis.behavior.BehaviorTestApp
import com.branelor.stub.StubServer
import com.google.android.material.tabs.TabLayout
import datasource.StreamsDataSourceFactory
import interceptor.ViewStateHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.StreamRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rooms.classes.ClassesApi
import rooms.classes.ClassesRepository

/** Records the destinations navigated to. */
@Navigator.Name("test")
class RecordingNavigator : Navigator<NavDestination>() {
    val visited = mutableListOf<Pair<Int, Bundle?>>()
    override fun createDestination() = NavDestination(this)
    override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?): NavDestination {
        visited += destination.id to args
        return destination
    }
    override fun popBackStack() = true
}

/** The stream of the current class against the stub server: its posts, the tabs, and opening an assignment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BehaviorTestApp::class)
class StreamsScreenTest {
    private val server = StubServer()

    @After
    fun tearDown() = server.shutdown()

    private companion object {
        const val STREAMS_SCREEN = 99
        const val ASSIGNMENT_SCREEN = 101
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun postsOfTheClassTabsFilterThemAndAnAssignmentOpens() {
        val app = ApplicationProvider.getApplicationContext<BehaviorTestApp>()
        val rooms = ViewStateHolder()
        val retrofit = Retrofit.Builder().baseUrl(server.start())
            .client(OkHttpClient.Builder().addInterceptor(rooms).build())
            .addConverterFactory(GsonConverterFactory.create()).build()
        val classes = ClassesRepository(rooms, retrofit.create(ClassesApi::class.java), ClassMapper(), GlobalScope, FlagManager(app))
        val biology = ClassModel("Biology 9A", "B12", "lms:class:301", 301)
        runBlocking {
            classes.updateClasses(listOf(biology))
            classes.setCurrentClass(biology)
        }
        val auth = AuthRepository(201, retrofit.create(AuthApi::class.java), AuthMapper(), AuthTokenInterceptor("77"), SharedPreferencesManager(app))
        val streamApi = retrofit.create(StreamApi::class.java)
        var viewModel: StreamsViewModel? = null
        app.factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                StreamsViewModel(auth, StreamsDataSourceFactory(streamApi), classes, StreamRepository(streamApi), BadgesNotifier())
                    .also { viewModel = it } as T
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val screen = StreamsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val navigator = RecordingNavigator()
        val nav = NavHostController(activity).apply {
            navigatorProvider.addNavigator(navigator)
            val graph = NavGraph(navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply { id = 100 }
            graph.addDestination(NavDestination(navigator).apply {
                id = STREAMS_SCREEN
                putAction(R.id.submitAssignment, NavAction(ASSIGNMENT_SCREEN))
            })
            graph.addDestination(NavDestination(navigator).apply { id = ASSIGNMENT_SCREEN })
            graph.setStartDestination(STREAMS_SCREEN)
            setGraph(graph, null)
        }
        Navigation.setViewNavController(screen.requireView(), nav)
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rv_streams)!!
        idleUntil { list.adapter?.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount)

        screen.requireView().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select()
        idleUntil { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)

        screen.requireView().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(2)!!.select()
        idleUntil { list.adapter?.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val (destination, args) = navigator.visited.last()
        assertEquals(ASSIGNMENT_SCREEN, destination)
        assertEquals(SubmitAssignmentAction("a-1").arguments.getString("assignmentId"), args?.getString("assignmentId"))
    }
}
