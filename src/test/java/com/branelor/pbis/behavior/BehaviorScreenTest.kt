package com.branelor.pbis.behavior

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.auth.AuthRepository
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.behavior.ui.ActivityLogViewModel
import app.data.local.SharedPreferencesManager
import app.data.resource.FlagManager
import behaviorapi.BehaviorApi
import behaviorapi.BehaviorSectionApi
import behaviordata.BehaviorDetailsRepository
import behaviordata.BehaviorRepository
import behaviordata.BehaviorStatusRepository
import classesmapper.ClassMapper
import classesmodel.ClassModel
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import com.branelor.stub.StubServer
import com.google.android.material.tabs.TabLayout
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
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

/** An application whose injector gives each screen the test's view-model factory. */
class BehaviorTestApp : Application(), HasAndroidInjector {
    var factory: ViewModelProvider.Factory? = null
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { target ->
        (target as? BaseFragmentVM<*>)?.viewModelFactory = requireNotNull(factory)
    }
}

/**
 * The behaviour screen of the current class against the stub server: its tabs come from the
 * server, and each page shows the student's data (overview, activity log, notes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BehaviorTestApp::class)
class BehaviorScreenTest {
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
    fun tabsFromTheServerAndEachPageShowsTheStudentsData() {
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
        val sections = BehaviorSectionApi(retrofit.create(BehaviorApi::class.java))
        app.factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ActivityLogViewModel(
                auth, classes, BehaviorRepository(sections), BehaviorDetailsRepository(sections), BehaviorStatusRepository(sections)
            ) as T
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val screen = BehaviorFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        val tabs = screen.requireView().findViewById<TabLayout>(R.id.tab_layout)!!
        idleUntil { tabs.tabCount == 3 && screen.childFragmentManager.fragments.isNotEmpty() }
        assertEquals(listOf("Overview", "Activity log", "Notes"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val name = { screen.requireView().findViewById<TextView?>(R.id.tv_name) }
        idleUntil { name()?.text?.isNotEmpty() == true }
        assertEquals("Sam Rivera", name()!!.text.toString())
        assertEquals("12", screen.requireView().findViewById<TextView>(R.id.tv_points)!!.text.toString())

        tabs.getTabAt(1)!!.select()
        val events = { screen.requireView().findViewById<RecyclerView?>(R.id.activity_list) }
        idleUntil { events()?.adapter?.itemCount == 2 }
        assertEquals(2, events()!!.adapter!!.itemCount)

        tabs.getTabAt(2)!!.select()
        val notes = { screen.requireView().findViewById<RecyclerView?>(R.id.notes_recycler_view) }
        idleUntil { notes()?.adapter?.itemCount == 1 }
        assertEquals(1, notes()!!.adapter!!.itemCount)
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.fab)!!.visibility)
    }
}
