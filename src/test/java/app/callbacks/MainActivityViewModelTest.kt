/*
 * Builds MainActivityViewModel with all its repositories over a stub server, an in-memory Room
 * database and one coroutine scope, then drives its push handling directly. A test sets
 * pendingContent, a JSON payload, and pendingContentType, then calls parsePendingContent and reads
 * the resulting NavigationEvent from contentState. Both pending fields must be set before parsing.
 * Each parse replaces contentState, so an unknown type leaves it null rather than keeping the
 * earlier event.
 */
package app.callbacks

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.coroutines.DispatchersProvider
import app.data.local.SharedPreferencesManager
import app.data.resource.FlagManager
import app.schoolapp.SchoolAppMapper
import app.schoolapp.SchoolAppRepository
import app.strings.SchoolsLabelSource
import auth.AuthRepository
import badges.BadgesNotifier
import classesmapper.ClassMapper
import com.branelor.db.BlackHatDb
import com.branelor.stub.StubServer
import config.AppConfig
import interceptor.ViewStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import network.ApiClients
import notifications.NotificationsApi
import notifications.NotificationsRepository
import organization.OrganizationRepository
import organizationremote.OrganizationApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory
import rooms.RoomsApi
import rooms.RoomsInfoRepository
import rooms.classes.ClassesApi
import rooms.classes.ClassesRepository
import roomsmapping.RoomsMapper
import roomssections.RoomsSectionsMapper
import schoolappsremote.SchoolAppApi

/** M3: a pushed item (its payload and type, from the launch intent) becomes the screen to open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainActivityViewModelTest {
    private val server = StubServer()
    /**
     * With a SupervisorJob, one failed child does not cancel the other work the repositories start
     * on this scope. tearDown cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var db: BlackHatDb
    private lateinit var viewModel: MainActivityViewModel

    @Before
    fun setUp() {
        // This must be set before the AppConfig() calls below read their URLs.
        System.setProperty(AppConfig.PROPERTY_PREFIX + "base_url", server.start())
        val context = ApplicationProvider.getApplicationContext<Application>()
        val converter = GsonConverterFactory.create()
        val tokenInterceptor = AuthTokenInterceptor("1030ID")
        val prefs = SharedPreferencesManager(context)
        val auth = AuthRepository(77, ApiClients.authRestClient(AppConfig().authBaseUrl, converter, tokenInterceptor, null, null)
            .create(AuthApi::class.java), AuthMapper(), tokenInterceptor, prefs)
        // The client has the token interceptor, but its other slots are null, including the one
        // that takes the TokenAuthenticator in TokenAuthenticatorTest.
        val client = ApiClients.authHttpClient(tokenInterceptor, null, null, null)
        val api = ApiClients.restClient(AppConfig().apiBaseUrl, converter, client)
        val rooms = ApiClients.restClient(AppConfig().roomsUrl, converter, client)
        // The rooms repository and the classes repository share one ViewStateHolder.
        val roomsInterceptor = ViewStateHolder()
        // allowMainThreadQueries lets the DAOs run on the test thread. The database exists only
        // until tearDown closes it.
        db = Room.inMemoryDatabaseBuilder(context, BlackHatDb::class.java).allowMainThreadQueries().build()
        viewModel = MainActivityViewModel(
            auth,
            RoomsInfoRepository(1, rooms.create(RoomsApi::class.java), RoomsMapper(), roomsInterceptor, context),
            ClassesRepository(roomsInterceptor, rooms.create(ClassesApi::class.java), ClassMapper(), scope, FlagManager(context)),
            SchoolAppRepository(api.create(SchoolAppApi::class.java), db.schoolAppDao(), SchoolAppMapper(), prefs, DispatchersProvider(), scope),
            OrganizationRepository(api.create(OrganizationApi::class.java), db.organizationDao(), context, scope),
            prefs,
            RoomsSectionsMapper(),
            NotificationsRepository(api.create(NotificationsApi::class.java)),
            0,
            "minidokaid",
            ChatRooms,
            SchoolsLabelSource(context),
            BadgesNotifier(),
            FlagManager(context),
            scope,
        )
    }

    @After
    fun tearDown() {
        // The scope is cancelled before the database is closed, so the repositories' coroutines
        // stop first.
        scope.cancel()
        db.close()
        server.shutdown()
        System.clearProperty(AppConfig.PROPERTY_PREFIX + "base_url")
    }

    @Test
    fun aPushedChatMessageOpensItsThreadAndAnUnknownTypeOpensNothing() {
        // resource_id is empty. The expected event takes its ids from class_id and chat_thread_id.
        viewModel.pendingContent = """{"class_id":"lms:class:302","chat_thread_id":"thread-7","resource_id":""}"""
        viewModel.pendingContentType = "rooms_chat"
        viewModel.parsePendingContent()

        // The cast fails the test if rooms_chat leads to any other event type.
        val event = viewModel.contentState.value as NavigationEvent.MessagesNavigationEvent
        assertEquals("lms:class:302", event.classId)
        assertEquals("thread-7", event.threadId)

        // Only the type changes here and pendingContent stays the same, so the null below comes
        // from the type alone.
        viewModel.pendingContentType = "rooms_unknown"
        viewModel.parsePendingContent()
        assertNull(viewModel.contentState.value)
    }
}
