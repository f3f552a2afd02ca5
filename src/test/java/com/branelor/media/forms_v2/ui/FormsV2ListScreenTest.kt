package com.branelor.media.forms_v2.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavAction
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.interceptor.AuthTokenInterceptor
import app.forms.FormV2Repository
import com.branelor.db.BlackHatDb
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.media.forms_v2.provider.repository.models.ElementChoiceDTO
import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO
import com.branelor.media.forms_v2.provider.repository.models.FormIconDTO
import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO
import com.branelor.minidokaid.R
import com.branelor.pbis.behavior.BehaviorTestApp
import com.branelor.rooms.streams.ui.RecordingNavigator
import com.branelor.stub.StubServer
import com.github.jasminb.jsonapi.ResourceConverter
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory
import config.AppConfig
import connectivity.NetworkChecker
import forms.FormsViewModel
import formsapi.FormV2Service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.ApiClients
import network.NetworkMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import organization.OrganizationListResource
import organization.OrganizationRepository
import organizationremote.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The current school's v2 forms from the stub server: all pages listed, search narrows, a form opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BehaviorTestApp::class)
class FormsV2ListScreenTest {
    private val server = StubServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun tearDown() {
        scope.cancel()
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
    fun formsOfTheSchoolSearchAndOpenOne() {
        val app = ApplicationProvider.getApplicationContext<BehaviorTestApp>()
        val baseUrl = server.start()
        val db = Room.inMemoryDatabaseBuilder(app, BlackHatDb::class.java).build()
        val client = ApiClients.derivedHttpClient(ApiClients.authHttpClient(AuthTokenInterceptor("1030ID"), null, null, null), NetworkChecker(NetworkMonitor(app)))
        val organizations = OrganizationRepository(
            ApiClients.restClient(baseUrl, GsonConverterFactory.create(), client).create(OrganizationApi::class.java),
            db.organizationDao(), app, scope)
        runBlocking { organizations.cacheOrganizations(OrganizationListResource(organizations).flow.first { it !is com.branelor.data.Resource.LoadingResource }) }
        val converter = ResourceConverter(FormsResponseDTO::class.java, FormIconDTO::class.java, FormElementDTO::class.java, ElementChoiceDTO::class.java)
        val service = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(JSONAPIConverterFactory(converter))
            .addConverterFactory(GsonConverterFactory.create()).build().create(FormV2Service::class.java)
        app.factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = FormsViewModel(FormV2Repository(service), organizations) as T
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val screen = FormsV2ListFragment()
        val navigator = RecordingNavigator()
        val nav = NavHostController(activity).apply {
            setLifecycleOwner(activity)
            setViewModelStore(activity.viewModelStore)
            navigatorProvider.addNavigator(navigator)
            val graph = NavGraph(navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply { id = 100 }
            graph.addDestination(NavDestination(navigator).apply {
                id = 99
                putAction(R.id.action_formsV2List_to_formV2DetailsFragment, NavAction(101))
            })
            graph.addDestination(NavDestination(navigator).apply { id = 101 })
            graph.setStartDestination(99)
            setGraph(graph, null)
        }
        // the screen reads its NavController in setupViews: the host view carries it
        Navigation.setViewNavController(activity.findViewById(android.R.id.content)!!, nav)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.forms_recycler_view)!!
        idleUntil { list.adapter?.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount)

        val search = screen.binding.formsToolbar.menu.findItem(R.id.menu_search).actionView as SearchView
        search.setQuery("lunch", false)
        idleUntil { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)

        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val (destination, args) = navigator.visited.last()
        assertEquals(101, destination)
        assertEquals("Lunch survey", (args?.getSerializable("form") as FormV2).name)
        db.close()
    }
}
