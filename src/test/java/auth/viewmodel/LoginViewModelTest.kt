/*
 * Builds LoginViewModel with the repositories its screen receives: an AuthRepository on the stub
 * server's auth URL, and rooms clients on a bare OkHttpClient. Each test calls an action on the
 * view model, then polls with awaitMain until the expected state appears or five seconds pass.
 * awaitMain runs Robolectric's main looper between checks. Results are read afterwards from the
 * repository's auth state and from the view model's loading, error and resetPasswordMessage
 * values.
 */
package auth.viewmodel

import analytics.AnalyticsTracker
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.data.local.SharedPreferencesManager
import app.data.resource.FlagManager
import auth.AuthRepository
import com.branelor.data.Resource
import com.branelor.minidokaid.R
import com.branelor.stub.StubServer
import concurrency.AppScope
import concurrency.TaskDispatcher
import config.AppConfig
import network.ApiClients
import okhttp3.OkHttpClient
import classesmapper.ClassMapper
import interceptor.ViewStateHolder
import rooms.RoomsApi
import rooms.RoomsInfoRepository
import rooms.classes.ClassesApi
import rooms.classes.ClassesRepository
import roomsmapping.RoomsMapper
import org.junit.After
import org.junit.Assert.assertEquals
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
class LoginViewModelTest {
    private val server = StubServer()
    private lateinit var context: Application
    private lateinit var repository: AuthRepository
    private lateinit var viewModel: LoginViewModel

    @Before
    fun setUp() {
        // This must be set before the AppConfig() calls below read their URLs, and tearDown clears
        // it again.
        System.setProperty(AppConfig.PROPERTY_PREFIX + "base_url", server.start())
        context = ApplicationProvider.getApplicationContext()
        val interceptor = AuthTokenInterceptor("1030ID")
        val api = ApiClients.authRestClient(AppConfig().authBaseUrl, GsonConverterFactory.create(), interceptor, null, null)
            .create(AuthApi::class.java)
        val preferences = SharedPreferencesManager(context)
        repository = AuthRepository(77, api, AuthMapper(), interceptor, preferences)
        // joined as LoginFragmentSubcomponent joins them
        val flags = FlagManager(context)
        val appScope = AppScope(TaskDispatcher())
        // Rooms calls use a client without the token interceptor.
        val rooms = ApiClients.restClient(AppConfig().roomsUrl, GsonConverterFactory.create(), OkHttpClient())
        val classesRepository = ClassesRepository(ViewStateHolder(), rooms.create(ClassesApi::class.java), ClassMapper(), appScope, flags)
        val roomsInfoRepository = RoomsInfoRepository(1, rooms.create(RoomsApi::class.java), RoomsMapper(), ViewStateHolder(), context)
        viewModel = LoginViewModel(context, appScope, AnalyticsTracker(context), repository,
            classesRepository, roomsInfoRepository, preferences, flags, 77)
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(AppConfig.PROPERTY_PREFIX + "base_url")
    }

    /**
     * Polls until the condition holds or 5000 ms pass. It does not fail on timeout, so a missed
     * state shows up in the assertions that follow.
     */
    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, which Robolectric's paused looper would
            // otherwise hold back.
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives background work time to post its results before the next check.
            Thread.sleep(20)
        }
    }

    @Test
    fun aSeededUserSignsIn() {
        viewModel.login("parent@branelor.test", "parent-pass")
        awaitMain { repository.authState.value is Resource.ResourceSuccess }

        assertTrue(repository.authState.value is Resource.ResourceSuccess)
        assertEquals("parent@branelor.test", repository.userSettingsStateFlow.value.email)
        // After a successful sign-in the loading flag is back to false.
        assertEquals(false, viewModel.loading.value)
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStaysSignedOut() {
        viewModel.login("parent@branelor.test", "wrong")
        awaitMain { viewModel.error.value != null }

        assertEquals("Invalid email or password", viewModel.error.value)
        assertTrue(repository.authState.value is Resource.ErrorResource)
    }

    @Test
    fun resetPasswordReportsSuccessAndAnUnknownEmailAnError() {
        viewModel.resetPassword("parent@branelor.test")
        awaitMain { viewModel.resetPasswordMessage.value != null }
        // Success is reported as a string resource id, while error holds the resolved text, so the
        // two are compared differently.
        assertEquals(R.string.reset_password_success, viewModel.resetPasswordMessage.value)

        // Earlier in this test, error is never awaited, so waiting for it to be non-null catches
        // this unknown email's failure.
        viewModel.resetPassword("nobody@branelor.test")
        awaitMain { viewModel.error.value != null }
        assertEquals(context.getString(R.string.reset_password_error), viewModel.error.value)
    }
}
