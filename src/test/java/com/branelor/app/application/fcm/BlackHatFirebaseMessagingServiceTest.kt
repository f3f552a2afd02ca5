// Not built yet (push): moves to src/test/java/ at the same path once BlackHatFirebaseMessagingService
// is in the build, which waits only for com.branelor.app.main.activity.MainActivity. Passed against
// the service with a placeholder MainActivity. When it moves, drop
// SchoolAppPushTest.newTokenIsStoredOnTheLocalDeviceRow (the same path, reached here through the service).
package com.branelor.app.application.fcm

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.auth.LoginResource
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.coroutines.DispatchersProvider
import app.data.local.SharedPreferencesManager
import app.schoolapp.SchoolAppMapper
import app.schoolapp.SchoolAppRepository
import auth.AuthRepository
import com.branelor.app.main.activity.MainActivity
import com.branelor.data.Resource
import com.branelor.db.BlackHatDb
import com.branelor.materials.documents.InjectingTestApp
import com.branelor.stub.StubServer
import com.branelor.stub.auth
import com.google.firebase.messaging.RemoteMessage
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.ApiClients
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import schoolappsremote.SchoolAppApi

/** The push service as the platform drives it: a delivered message, a new token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingTestApp::class)
class BlackHatFirebaseMessagingServiceTest {
    private val server = StubServer()
    /**
     * Background scope for SchoolAppRepository's work, cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var db: BlackHatDb
    private lateinit var authRepository: AuthRepository
    private lateinit var service: BlackHatFirebaseMessagingService

    @Before
    fun setUp() {
        // Set before either AppConfig() is read below, so both the auth base URL and the API base
        // URL point at the stub.
        System.setProperty(AppConfig.PROPERTY_PREFIX + "base_url", server.start())
        val context = ApplicationProvider.getApplicationContext<InjectingTestApp>()
        db = Room.inMemoryDatabaseBuilder(context, BlackHatDb::class.java).build()
        val preferences = SharedPreferencesManager(context)
        val interceptor = AuthTokenInterceptor("1030ID")
        // One interceptor is shared by the auth client and the repository.
        authRepository = AuthRepository(
            77,
            ApiClients.authRestClient(AppConfig().authBaseUrl, GsonConverterFactory.create(), interceptor, null, null).create(AuthApi::class.java),
            AuthMapper(), interceptor, preferences
        )
        val schoolAppApi = Retrofit.Builder().baseUrl(AppConfig().apiBaseUrl).addConverterFactory(GsonConverterFactory.create())
            .build().create(SchoolAppApi::class.java)
        val schoolAppRepository = SchoolAppRepository(schoolAppApi, db.schoolAppDao(), SchoolAppMapper(), preferences, DispatchersProvider(), scope)
        // The object graph's part until it is built: the service's injected fields.
        context.inject = {
            (it as BlackHatFirebaseMessagingService).authRepository = authRepository
            it.schoolApplicationRepository = schoolAppRepository
        }
        // Assigned before setupService, so the service's fields are filled when Robolectric
        // creates it and runs onCreate.
        service = Robolectric.setupService(BlackHatFirebaseMessagingService::class.java)
    }

    @After
    fun tearDown() {
        scope.cancel()
        db.close()
        server.shutdown()
        System.clearProperty(AppConfig.PROPERTY_PREFIX + "base_url")
    }

    /**
     * Builds a RemoteMessage whose data bundle holds the given string pairs.
     */
    private fun message(vararg pairs: Pair<String, String>) =
        RemoteMessage(Bundle().apply { pairs.forEach { (k, v) -> putString(k, v) } })

    /**
     * Reads every notification posted so far from the shadow of the system NotificationManager.
     */
    private fun notifications() =
        shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun deliveredMessagePostsANotificationThatOpensMainActivityWithItsContent() {
        service.onMessageReceived(
            message(
                "secondary_organization_id" to "5", "title" to "New assignment", "body" to "Read chapter 3",
                "content" to "{\"class_id\":\"c1\"}", "content_type" to "classwork"
            )
        )

        val notification = notifications().single()
        // The notification is posted on the channel whose id is Default.
        assertEquals("Default", notification.channelId)
        assertEquals("New assignment", shadowOf(notification).contentTitle)
        assertEquals("Read chapter 3", shadowOf(notification).contentText)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The organization id arrives as the string "5" and is put on the intent as a Long under
        // open_notifications_section.
        assertEquals(5L, intent.extras!!.get("open_notifications_section"))
        assertEquals("{\"class_id\":\"c1\"}", intent.getStringExtra("content"))
        assertEquals("classwork", intent.getStringExtra("content_type"))

        // A second message, before either is tapped: each notification opens its own content.
        Thread.sleep(2)
        service.onMessageReceived(message("secondary_organization_id" to "5", "title" to "Quiz", "body" to "On Friday", "content" to "{\"class_id\":\"c2\"}"))
        // Compared as a set so the order in which the shadow returns notifications does not
        // matter. Both content values have to be present, so the second notification must not
        // replace the first.
        assertEquals(setOf("{\"class_id\":\"c1\"}", "{\"class_id\":\"c2\"}"), notifications().map { shadowOf(it.contentIntent).savedIntent.getStringExtra("content") }.toSet())
    }

    @Test
    fun titleFallsBackToTheNotificationPartThenTheAppNameAndAnEmptyMessagePostsNothing() {
        // The first message has its title only under the notification-part key. The second has
        // text but no title, so the app name is used. The third has a title but no message text
        // and posts nothing.
        service.onMessageReceived(message("gcm.notification.title" to "From the school", "message" to "Hello"))
        service.onMessageReceived(message("message" to "No title"))
        service.onMessageReceived(message("gcm.notification.title" to "Data-less"))

        val titles = notifications().map { shadowOf(it).contentTitle.toString() }.toSet()
        assertEquals(setOf("From the school", service.getString(com.branelor.minidokaid.R.string.app_name)), titles)
    }

    /**
     * The id is parsed as a number, and the parse error reaches the caller of onMessageReceived.
     */
    @Test(expected = NumberFormatException::class)
    fun nonNumericOrganizationIdIsRejected() {
        service.onMessageReceived(message("secondary_organization_id" to "school", "message" to "Hi"))
    }

    @Test
    fun newTokenIsStoredOnTheLocalDeviceRowAndRecordedForTheSignedInUser() = runBlocking {
        // Signs in as a parent first, so that a user is signed in when the new token arrives.
        LoginResource(authRepository, "parent@branelor.test", "parent-pass").flow.first { it !is Resource.LoadingResource }
        authRepository.setValue(true)

        service.onNewToken("fcm-token-1")

        // schoolAppDevice is collected with first, which suspends until a stored device row
        // carries the new token.
        val row = db.schoolAppDao().schoolAppDevice.first { it?.fcmToken == "fcm-token-1" }!!
        assertEquals("", row.mobileDeviceId)
        // The stub's recorded devices are polled for up to five seconds, because recording the
        // token on the server finishes on its own. Each entry's second value is the token.
        val end = System.currentTimeMillis() + 5000
        while (server.auth.devices.none { it.second == "fcm-token-1" } && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(server.auth.devices.any { it.second == "fcm-token-1" })
    }
}
