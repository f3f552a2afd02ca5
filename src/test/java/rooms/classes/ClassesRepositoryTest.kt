/*
 * Checks ClassesRepository against the stub server's rooms API after a teacher signs in. setUp
 * points AppConfig at the stub and signs in through LoginResource. It then builds the messaging
 * client from the same token interceptor plus the ViewStateHolder, which the repository also
 * holds. The first test loads the classes and checks the current class and its permissions. The
 * second calls the client directly to show the interceptor fills the class id into the path.
 */
package rooms.classes

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.auth.LoginResource
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.data.local.SharedPreferencesManager
import app.data.resource.FlagManager
import auth.AuthRepository
import classesmapper.ClassMapper
import com.branelor.data.Resource
import com.branelor.stub.StubServer
import config.AppConfig
import interceptor.ViewStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.ApiClients
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClassesRepositoryTest {
    private val server = StubServer()
    /**
     * Given to the repository and cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Shared by the client and the repository: loading sets its current class, and requests sent
     * through the client use it.
     */
    private val roomsInterceptor = ViewStateHolder()
    private lateinit var client: OkHttpClient
    private lateinit var repository: ClassesRepository

    @Before
    fun setUp() = runBlocking {
        // Set before any AppConfig() is created, so authBaseUrl and roomsUrl point at the stub.
        System.setProperty(AppConfig.PROPERTY_PREFIX + "base_url", server.start())
        val context = ApplicationProvider.getApplicationContext<Application>()
        val tokenInterceptor = AuthTokenInterceptor("1030ID")
        val converter = GsonConverterFactory.create()
        val authApi = ApiClients.authRestClient(AppConfig().authBaseUrl, converter, tokenInterceptor, null, null)
            .create(AuthApi::class.java)
        val auth = AuthRepository(77, authApi, AuthMapper(), tokenInterceptor, SharedPreferencesManager(context))
        // Waits for the first non-loading state; the result isn't checked, but the messaging
        // client is built only afterwards, around the same tokenInterceptor.
        LoginResource(auth, "teacher@branelor.test", "teacher-pass").flow.first { it !is Resource.LoadingResource }
        // The messaging client: the signed-in client with the rooms request interceptor.
        client = ApiClients.derivedHttpClient(ApiClients.authHttpClient(tokenInterceptor, null, null, null), roomsInterceptor)
        // The classes API runs on roomsUrl through that client.
        val api = ApiClients.restClient(AppConfig().roomsUrl, converter, client).create(ClassesApi::class.java)
        repository = ClassesRepository(roomsInterceptor, api, ClassMapper(), scope, FlagManager(context))
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.shutdown()
        System.clearProperty(AppConfig.PROPERTY_PREFIX + "base_url")
    }

    @Test
    fun loadsThePublishedClassesAndOpensTheFirstWithItsSettings() = runBlocking {
        // Waits for the first non-loading state; the classes and the current class are then read
        // from the repository's state flows.
        val result = ClassesFetchCall(repository, null).flow.first { it !is Resource.LoadingResource }

        assertTrue(result is Resource.ResourceSuccess)
        // Published first, then by name; the unpublished draft is dropped; ids from after the last ':'.
        assertEquals(listOf("Algebra 9", "Biology 9A"), repository.classesState.value.map { it.name })
        assertEquals(listOf(302L, 301L), repository.classesState.value.map { it.id })
        // The first class after sorting, 302, becomes current, along with its permissions.
        val current = repository.currentClassStateFlow.value.data
        assertEquals("lms:class:302", current.classId)
        assertTrue(current.permissions.classwork)
        assertFalse(current.permissions.materials)
        // Loading also sets the interceptor's current class, so later rooms requests go to it.
        assertEquals("lms:class:302", roomsInterceptor.currentClassId)
    }

    @Test
    fun theRoomsInterceptorPutsTheCurrentClassIntoClassIdPaths() {
        // Set by hand; no class is loaded in this test.
        roomsInterceptor.currentClassId = "lms:class:301"
        val url = AppConfig().roomsUrl.trimEnd('/') + "/v1/classes/[class_id]/settings"

        // Sent through the client alone, with the literal [class_id] in the path; a 200 with that
        // class's settings shows the interceptor put lms:class:301 in its place.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            assertEquals(200, response.code)
            assertTrue(response.body!!.string().contains("\"behavior\":true"))
        }
    }
}
