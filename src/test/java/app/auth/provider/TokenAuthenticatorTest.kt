/*
 * Checks sign-in and token refresh against a stub server whose address is stored as a system
 * property under AppConfig's prefix before any AppConfig is built. setUp creates two APIs of the
 * same AuthApi interface: one that the repository uses for its own auth calls, and one whose
 * client adds a TokenAuthenticator over that repository. The tests log in through LoginResource
 * and make the stub server expire its tokens. They then call the second API to see whether the 401
 * is refreshed once and retried, or passed back as it is.
 */
package app.auth.provider

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.auth.LoginResource
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.data.local.SharedPreferencesManager
import auth.AuthRepository
import com.branelor.data.Resource
import com.branelor.stub.StubServer
import com.branelor.stub.auth
import config.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.ApiClients
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenAuthenticatorTest {
    private val server = StubServer()
    private lateinit var repository: AuthRepository
    private lateinit var api: AuthApi

    @Before
    fun setUp() {
        // server.start() returns the address. It must be set before the AppConfig() calls below,
        // and tearDown clears it because system properties are shared by the whole JVM.
        System.setProperty(AppConfig.PROPERTY_PREFIX + "base_url", server.start())
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The repository and the second client share this one interceptor, which is why the
        // retried call can carry the token the repository stored.
        val interceptor = AuthTokenInterceptor("1030ID")
        val converter = GsonConverterFactory.create()
        // Joined as in the object graph: the auth API's client has no authenticator; the client
        // of the other calls has the interceptor and the TokenAuthenticator.
        val authApi = ApiClients.authRestClient(AppConfig().authBaseUrl, converter, interceptor, null, null)
            .create(AuthApi::class.java)
        repository = AuthRepository(77, authApi, AuthMapper(), interceptor, SharedPreferencesManager(context))
        val client = ApiClients.authHttpClient(interceptor, null, TokenAuthenticator(repository), null)
        // This API sends every call through the client with the authenticator, and the tests call
        // getTermsOfUse on it.
        api = ApiClients.restClient(AppConfig().authBaseUrl, converter, client).create(AuthApi::class.java)
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(AppConfig.PROPERTY_PREFIX + "base_url")
    }

    /**
     * Skips the loading states and returns the first later state, which is the grant's success or
     * error. runBlocking lets the non-suspending test below call it.
     */
    private fun login(email: String, password: String) = runBlocking {
        LoginResource(repository, email, password).flow.first { it !is Resource.LoadingResource }
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheCallRetried() = runBlocking {
        assertTrue(login("parent@branelor.test", "parent-pass") is Resource.ResourceSuccess)
        val before = repository.getToken()
        // From here the stub server rejects the stored token, so the next call gets a 401 that the
        // authenticator has to handle.
        server.auth.expireTokens()

        val response = api.getTermsOfUse()

        assertTrue(response.isSuccessful)
        assertTrue(response.body()!!.content!!.contains("Terms of use"))
        // Exactly one refresh happens for the one failed call.
        assertEquals(1, server.auth.refreshes)
        assertNotEquals(before, repository.getToken())
        // the retry carries the token the app stored (and sends on its later calls)
        assertEquals("Bearer " + repository.getToken(), response.raw().request.header("Authorization"))
    }

    @Test
    fun aRefusedRefreshGivesUpWithTheServersAnswer() = runBlocking {
        login("parent@branelor.test", "parent-pass")
        server.auth.expireTokens()
        // With no refresh tokens left on the stub, the refresh cannot succeed. The expected count
        // of 0 shows that no refresh was accepted, and the call returns the server's 401 instead
        // of throwing.
        server.auth.refreshTokens.clear()

        val response = api.getTermsOfUse()

        assertEquals(401, response.code())
        assertEquals(0, server.auth.refreshes)
    }

    @Test
    fun theGrantChecksThePasswordAndTheTokenCarriesTheUsersClaims() {
        val refused = login("teacher@branelor.test", "wrong")
        assertTrue(refused is Resource.ErrorResource)
        // The refused grant keeps its HTTP code in the ErrorResource, and no token is stored.
        assertEquals(401, refused.code)
        assertEquals("", repository.getToken())

        assertTrue(login("teacher@branelor.test", "teacher-pass") is Resource.ResourceSuccess)
        // After a successful grant, currentUser holds the values the test name attributes to the
        // token's claims.
        val user = repository.currentUser.value!!
        assertEquals("teacher@branelor.test", user.email)
        assertEquals("teacher", user.roomsRole)
        assertTrue(user.pendingTermsOfUse)
    }
}
