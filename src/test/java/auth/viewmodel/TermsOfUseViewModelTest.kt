/*
 * Drives TermsOfUseViewModel against a StubServer through the real AuthRepository and
 * SharedPreferencesManager. setUp points the app config's base URL at the stub, builds the auth
 * Retrofit client and signs in, so every test starts with a signed-in user. Each test builds a
 * fresh view model and polls with awaitMain until the expected state shows up. awaitMain idles
 * Robolectric's main looper so that posted LiveData values land. tearDown stops the server and
 * clears the property, so the next test gets its own URL.
 */
package auth.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.auth.LoginResource
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.coroutines.DispatchersProvider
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TermsOfUseViewModelTest {
    private val server = StubServer()
    private lateinit var repository: AuthRepository
    private lateinit var preferences: SharedPreferencesManager

    @Before
    fun setUp() {
        // Set before AppConfig().authBaseUrl is read below, so the auth client talks to the URL
        // that server.start() returns.
        System.setProperty(AppConfig.PROPERTY_PREFIX + "base_url", server.start())
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The same interceptor instance goes to the Retrofit client and to the repository.
        val interceptor = AuthTokenInterceptor("1030ID")
        val api = ApiClients.authRestClient(AppConfig().authBaseUrl, GsonConverterFactory.create(), interceptor, null, null)
            .create(AuthApi::class.java)
        preferences = SharedPreferencesManager(context)
        repository = AuthRepository(77, api, AuthMapper(), interceptor, preferences)
        // the teacher still has terms to accept
        runBlocking {
            // Blocks until the sign-in flow emits its first non-loading Resource, whether success
            // or error, so the test starts only after the login round trip.
            LoginResource(repository, "teacher@branelor.test", "teacher-pass").flow.first { it !is Resource.LoadingResource }
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(AppConfig.PROPERTY_PREFIX + "base_url")
    }

    /** Waits (up to 5 s) for the view model's network work, running the main looper meanwhile. */
    private fun awaitMain(condition: () -> Boolean) {
        // On timeout it returns without failing, and the caller's assertions then report the
        // missing state.
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            // Idling runs the tasks queued on the main looper, which is where posted LiveData
            // values are delivered.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theTermsLoadFromTheServerAndAcceptWaitsForTheScroll() {
        val viewModel = TermsOfUseViewModel(repository, preferences, DispatchersProvider())
        // No call is made here, so the terms text comes from work the view model starts on
        // construction.
        awaitMain { viewModel.termsContent.value != null }

        assertTrue(viewModel.termsContent.value!!.contains("Terms of use"))
        assertEquals(false, viewModel.accepted.value)
    }

    @Test
    fun acceptingRecordsItForTheSignedInUser() {
        val viewModel = TermsOfUseViewModel(repository, preferences, DispatchersProvider())
        viewModel.onButtonClicked()
        // Polls the stored flag, which is only written once accepting has finished.
        awaitMain { preferences.getBoolean("accept_terms_of_use", false) }

        assertTrue(preferences.getBoolean("accept_terms_of_use", false))
        assertTrue(repository.authState.value is Resource.ResourceSuccess)
    }

    @Test
    fun decliningReportsCodeMinusOneAndAsksToLeaveTheScreen() {
        val viewModel = TermsOfUseViewModel(repository, preferences, DispatchersProvider())
        viewModel.declineTermsOfUse()
        awaitMain { viewModel.acceptResult.value != null }

        val state = repository.authState.value
        // Declining is reported through the repository's authState as an ErrorResource whose code
        // is -1 and whose data is true.
        assertTrue(state is Resource.ErrorResource && state.code == -1 && state.data == true)
        // getContentIfNotHandled hands out the one-shot event's content, so the event is read only
        // once here.
        assertEquals(true, viewModel.acceptResult.value!!.getContentIfNotHandled())
        assertFalse(preferences.getBoolean("accept_terms_of_use", false))
    }
}
