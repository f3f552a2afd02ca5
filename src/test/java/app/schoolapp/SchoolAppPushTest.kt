/*
 * Connects SchoolAppRepository and NotificationsRepository to a plain Retrofit client on the stub
 * server and to an in-memory Room database. The first test registers a device, waits until the
 * stored device shows as registered, loads the notification groups and subscribes the device to a
 * group of organization 1. The second test sends an update for a device id the server does not
 * know, then runs registration again with no arguments. It then alters the stored device so that
 * registration fails, and checks what the error carries. The subscription check reads the stub
 * server's push state, which records groups by device id.
 */
package app.schoolapp

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.coroutines.DispatchersProvider
import app.data.local.SharedPreferencesManager
import com.branelor.data.Resource
import com.branelor.db.BlackHatDb
import com.branelor.stub.StubServer
import com.branelor.stub.push
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import notifications.NotificationGroupsResource
import notifications.NotificationsApi
import notifications.NotificationsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import schoolappsremote.SchoolAppApi

/** The school-app device (push token, registration) and its push groups, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SchoolAppPushTest {
    private val server = StubServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var db: BlackHatDb
    private lateinit var preferences: SharedPreferencesManager
    private lateinit var repository: SchoolAppRepository
    private lateinit var notifications: NotificationsRepository

    @Before
    fun setUp() {
        // There are no interceptors, so these calls are sent without an auth token.
        val retrofit = Retrofit.Builder().baseUrl(server.start()).addConverterFactory(GsonConverterFactory.create()).build()
        val context = ApplicationProvider.getApplicationContext<Application>()
        db = Room.inMemoryDatabaseBuilder(context, BlackHatDb::class.java).build()
        preferences = SharedPreferencesManager(context)
        repository = SchoolAppRepository(
            retrofit.create(SchoolAppApi::class.java), db.schoolAppDao(), SchoolAppMapper(), preferences, DispatchersProvider(), scope
        )
        notifications = NotificationsRepository(retrofit.create(NotificationsApi::class.java))
    }

    @After
    fun tearDown() {
        scope.cancel()
        db.close()
        server.shutdown()
    }

    @Test
    fun deviceIsRegisteredWhenTheIdsDifferThenSubscribedToAGroupOfItsSchool() = runBlocking {
        // Afterwards the test waits for the device flow to report registration rather than
        // assuming registration is done when this call returns.
        repository.createDeviceIfNotCreated("1", "android-id", "token-1")

        // first with a predicate suspends until a device with isRegistered true appears. Its
        // expected id is 1.
        val device = repository.schoolNotificationDevice.first { it?.isRegistered == true }!!
        assertEquals(1L, device.id)
        assertEquals("android-id", device.deviceUuid)

        val groups = NotificationGroupsResource(notifications).flow.first { it is Resource.ResourceSuccess }.data!!
        val group = groups.first { it.organizationId == 1L }
        // A null group name is sent as an empty string. last() takes the final state after
        // loading.
        val result = notifications.subscribe(group.name ?: "", group.id, device.id, true).last()
        assertTrue(result is Resource.ResourceSuccess)
        // The stub server stores the group id under the device's id, which shows the call reached
        // it with both ids.
        assertEquals(setOf(group.id), server.push.subscriptions[device.id])
    }

    @Test
    fun deviceUnknownToTheServerGets404AndIsRegisteredAgainOrKeptWhenThatFails() = runBlocking {
        repository.createDeviceIfNotCreated("1", "android-id", "token-1")
        // Device id 99 is unknown to the stub server, so the update comes back as an ErrorResource
        // with 404.
        val refused = notifications.updateGroup("High School News", 11, 99, true).last()
        assertEquals(404, (refused as Resource.ErrorResource).code)

        // The overload with no arguments registers the already stored device again, and first()
        // takes its result.
        val registered = repository.createDeviceIfNotCreated().first()
        assertTrue(registered is Resource.ResourceSuccess)
        assertEquals(1L, registered!!.data!!.id)
        assertEquals(true, db.schoolAppDao().getSchoolAppDevice()!!.isRegistered)

        // No school app named: the server refuses it; the error carries the local device, unregistered.
        db.schoolAppDao().updateSchoolDevice("", "android-id")
        // Resetting the server id to -1 and clearing the registered flag, together with the
        // cleared school id, leaves a device that the server refuses.
        db.schoolAppDao().updateDevice(-1, false, registered.data!!.localId)
        val failed = repository.createDeviceIfNotCreated().first()
        assertTrue(failed is Resource.ErrorResource)
        // The error's data is the local device as stored: id -1 and an empty school id.
        assertEquals(-1L, failed!!.data!!.id)
        assertEquals("", failed.data!!.schoolId)
    }
}
