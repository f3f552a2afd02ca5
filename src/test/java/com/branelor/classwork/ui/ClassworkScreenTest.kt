package com.branelor.classwork.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavAction
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.data.local.SharedPreferencesManager
import app.data.resource.FlagManager
import auth.AuthRepository
import badges.BadgesNotifier
import classesmapper.ClassMapper
import classesmodel.ClassModel
import classroom.StreamApi
import classwork.ui.ClassworkListViewModel
import com.branelor.minidokaid.R
import com.branelor.pbis.behavior.BehaviorTestApp
import com.branelor.rooms.streams.ui.RecordingNavigator
import com.branelor.stub.StubServer
import com.google.android.material.tabs.TabLayout
import datasource.AssignmentsDataSourceFactory
import events.EventType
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rooms.classes.ClassesApi
import rooms.classes.ClassesRepository

/** The classwork tab of the current class against the stub server: its cards, the filter tabs, and opening an assignment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BehaviorTestApp::class)
class ClassworkScreenTest {
    private val server = StubServer()

    @After
    fun tearDown() = server.shutdown()

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun classworkOfTheClassFiltersAndAnAssignmentOpens() {
        val app = ApplicationProvider.getApplicationContext<BehaviorTestApp>()
        val rooms = ViewStateHolder()
        val retrofit = Retrofit.Builder().baseUrl(server.start())
            .client(OkHttpClient.Builder().addInterceptor(rooms).build())
            .addConverterFactory(GsonConverterFactory.create()).build()
        val classes = ClassesRepository(rooms, retrofit.create(ClassesApi::class.java), ClassMapper(), GlobalScope, FlagManager(app))
        val maths = ClassModel("Maths 7", "B12", "lms:class:301", 301)
        runBlocking {
            classes.updateClasses(listOf(maths))
            classes.setCurrentClass(maths)
        }
        val auth = AuthRepository(201, retrofit.create(AuthApi::class.java), AuthMapper(), AuthTokenInterceptor("77"), SharedPreferencesManager(app))
        val factory = AssignmentsDataSourceFactory(retrofit.create(StreamApi::class.java))
        app.factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ClassworkListViewModel(auth, classes, factory, BadgesNotifier()) as T
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val screen = ClassworkListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val navigator = RecordingNavigator()
        val nav = NavHostController(activity).apply {
            navigatorProvider.addNavigator(navigator)
            val graph = NavGraph(navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply { id = 100 }
            graph.addDestination(NavDestination(navigator).apply { id = 99; putAction(R.id.submitAssignment, NavAction(101)) })
            graph.addDestination(NavDestination(navigator).apply { id = 101 })
            graph.setStartDestination(99)
            setGraph(graph, null)
        }
        Navigation.setViewNavController(screen.requireView(), nav)
        val list = screen.requireView().findViewById<RecyclerView>(R.id.classwork_list)!!
        idleUntil { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)

        // The "turned in" tab keeps only the graded assessment.
        screen.requireView().findViewById<TabLayout>(R.id.classwork_tabs)!!.getTabAt(1)!!.select()
        idleUntil { list.adapter?.itemCount == 1 }
        assertEquals(EventType.FILTER_SUBMITTED, factory.filter)
        assertEquals(1, list.adapter!!.itemCount)

        screen.requireView().findViewById<TabLayout>(R.id.classwork_tabs)!!.getTabAt(0)!!.select()
        idleUntil { list.adapter?.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val (destination, args) = navigator.visited.last()
        assertEquals(101, destination)
        assertEquals("a-1", args?.getString("assignmentId"))
    }
}
