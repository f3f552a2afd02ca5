package schools

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.interceptor.AuthTokenInterceptor
import app.data.local.SharedPreferencesManager
import app.data.models.TimestampedValue
import app.strings.SchoolsLabelSource
import app.ui.callbacks2.SelectSchoolsViewModel
import com.branelor.db.BlackHatDb
import com.branelor.stub.StubServer
import config.AppConfig
import connectivity.NetworkChecker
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import organization.OrganizationRepository
import organizationremote.OrganizationApi
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SchoolsMenuViewModelTest {
    private val server = StubServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var db: BlackHatDb
    private lateinit var repository: OrganizationRepository
    private lateinit var context: Application

    @Before
    fun setUp() {
        System.setProperty(AppConfig.PROPERTY_PREFIX + "base_url", server.start())
        context = ApplicationProvider.getApplicationContext()
        db = Room.inMemoryDatabaseBuilder(context, BlackHatDb::class.java).build()
        val authClient = ApiClients.authHttpClient(AuthTokenInterceptor("1030ID"), null, null, null)
        val client = ApiClients.derivedHttpClient(authClient, NetworkChecker(NetworkMonitor(context)))
        val api = ApiClients.restClient(AppConfig().apiBaseUrl, GsonConverterFactory.create(), client)
            .create(OrganizationApi::class.java)
        repository = OrganizationRepository(api, db.organizationDao(), context, scope)
    }

    @After
    fun tearDown() {
        scope.cancel()
        db.close()
        server.shutdown()
        System.clearProperty(AppConfig.PROPERTY_PREFIX + "base_url")
    }

    /** Waits (up to 5 s) for the condition, running the main looper meanwhile. */
    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun unfollowedSchoolsLeaveTheMenuAndTheChosenOneBecomesCurrent() {
        val preferences = SharedPreferencesManager(context)
        val menu = SchoolsMenuViewModel(repository, preferences, SchoolsLabelSource(context))
        val dialog = SelectSchoolsViewModel(repository, preferences, SchoolsLabelSource(context))
        val shown = mutableListOf<List<TimestampedValue>>()
        menu.schools.observeForever { shown += it }
        dialog.schools.observeForever { }

        menu.loadSchools()
        awaitMain { shown.lastOrNull().orEmpty().size > 1 }
        val all = shown.last()
        assertTrue(all.size > 1)

        // Before any choice every school is followed; unfollowing one takes it off the menu.
        dialog.setFollowed(all.first(), false)
        awaitMain { shown.last().size == all.size - 1 }
        assertEquals(all.drop(1).map { it.id }, shown.last().map { it.id })

        menu.selectSchool(all.last())
        val current = runBlocking { repository.currentSchoolFlow.first { it.id == all.last().id } }
        assertEquals(all.last().value, current.value)
    }
}
