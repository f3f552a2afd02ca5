/*
 * Loads the schools from the stub server through OrganizationRepository into an in-memory Room
 * database and reads them back. setUp points AppConfig's base URL at the stub through a system
 * property and builds the API client the way the app joins it. The repository gets a coroutine
 * scope that tearDown cancels. The second test edits the stub's data between two fetches to show
 * that stored schools and sections follow the server.
 */
package organization

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.interceptor.AuthTokenInterceptor
import com.branelor.data.Resource
import com.branelor.db.BlackHatDb
import com.branelor.stub.StubServer
import com.branelor.stub.data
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
import organizationremote.OrganizationApi
import organizations.SectionType
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrganizationRepositoryTest {
    private val server = StubServer()
    /**
     * SupervisorJob, so one failed child doesn't cancel the repository's other work in this scope;
     * cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var db: BlackHatDb
    private lateinit var repository: OrganizationRepository

    @Before
    fun setUp() {
        // Set before AppConfig() is created below, so its apiBaseUrl points at the stub; tearDown
        // clears it so later tests don't reach a stopped server.
        System.setProperty(AppConfig.PROPERTY_PREFIX + "base_url", server.start())
        val context = ApplicationProvider.getApplicationContext<Application>()
        db = Room.inMemoryDatabaseBuilder(context, BlackHatDb::class.java).build()
        // The API client as the app joins it: the auth client with the network checker in front.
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

    @Test
    fun loadsTheSchoolsFromTheServerIntoTheDatabaseAndReadsThemBack() = runBlocking {
        // As the main screen loads them: the list resource, its result passed to cacheOrganizations.
        val result = OrganizationListResource(repository).flow
            .first { it !is Resource.LoadingResource }
            .let { repository.cacheOrganizations(it) }

        assertTrue(result is Resource.ResourceSuccess)
        assertTrue(repository.creationComplete.value)
        // The stored list read back from the repository equals the returned data.
        assertEquals(result.data, repository.organizations.first())
        // Sorted by id so the order doesn't depend on the server or the database.
        val stored = result.data!!.sortedBy { it.id }
        assertEquals(listOf("Branelor High School", "Branelor Middle School"), stored.map { it.name })
        val high = stored.first()
        val seeded = server.data.organizations.first()["sections"].asJsonArray.map { it.asJsonObject["name"].asString }
        // The first seeded organization's section names must match the stored high school's, in
        // the same order.
        assertEquals(seeded, high.sections.map { it.name })
        assertEquals(SectionType.NEWS, high.sections[1].type)
        assertEquals(listOf("Sports", "Arts"), high.sections[1].filters.map { it.name })
        assertEquals(1L, stored[1].parentId)
    }

    @Test
    fun aSecondLoadReplacesTheSectionsAndSchoolsTheServerNoLongerHas() = runBlocking {
        // The first fetch stores both schools with all their sections.
        repository.fetchOrganizations()
        val sections = server.data.organizations.first()["sections"].asJsonArray
        // Drops the first seeded school's last section, then the middle school, from the stub's
        // data before the second fetch.
        sections.remove(sections.size() - 1)
        val kept = sections.map { it.asJsonObject["name"].asString }
        server.data.organizations.removeAll { it["name"].asString == "Branelor Middle School" }

        repository.fetchOrganizations()

        val stored = repository.organizations.first()
        assertEquals(listOf("Branelor High School"), stored.map { it.name })
        // Only the remaining school and sections are stored, so the second fetch replaces the data
        // rather than adding to it.
        assertEquals(kept, stored.single().sections.map { it.name })
    }
}
