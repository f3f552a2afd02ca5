/*
 * Tests NetworkBoundResource through a small subclass whose disk is a MutableStateFlow of names
 * and whose network answer is a supplied Response. The flow is expected to emit LoadingResource
 * with the disk data first. If shouldFetch allows it, the flow then calls fetchFromCloud, converts
 * and saves the body, and emits success from the updated disk. RemoteNames adds the
 * RemoteOnlyResource marker to test the error path, and the last test covers getResource when the
 * call throws.
 */
package app.data.repository

import com.branelor.data.Resource.ErrorResource
import com.branelor.data.Resource.LoadingResource
import com.branelor.data.Resource.ResourceSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remote.RemoteOnlyResource
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkBoundResourceTest {

    /** Disk holds a list of names; the network answers with one more name. */
    private open class Names(
        val disk: MutableStateFlow<List<String>>,
        private val fetch: Boolean = true,
        private val answer: () -> Response<String>,
    ) : NetworkBoundResource<String, List<String>>() {
        /**
         * Counts fetchFromCloud calls, so a test can show whether the network was used.
         */
        var calls = 0
        override suspend fun fetchFromCloud(): Response<String> { calls++; return answer() }
        /**
         * A null body becomes an empty list, and a body becomes a one-name list.
         */
        override fun convertFromCloud(cloud: String?) = listOfNotNull(cloud)
        override fun convertFromDisk(disk: List<String>?) = disk ?: emptyList()
        override fun loadFromDisk(): Flow<List<String>> = disk
        /**
         * Appending to the state flow's value makes the disk emit again, which produces the
         * success after a fetch: ann plus bob gives [ann, bob].
         */
        override suspend fun saveCallResult(cloud: List<String>) { disk.value = disk.value + cloud }
        override fun shouldFetch(data: List<String>?) = fetch
    }

    private class RemoteNames(answer: () -> Response<String>) :
        Names(MutableStateFlow(listOf("cached")), answer = answer), RemoteOnlyResource

    @Test
    fun loadingWithDiskFirstThenNetworkResultSavedAndServedFromDisk() = runBlocking {
        val resource = Names(MutableStateFlow(listOf("ann"))) { Response.success("bob") }
        // The disk StateFlow never completes, so take(2) ends the collection after the loading
        // state and the success.
        val states = resource.flow.take(2).toList()
        assertEquals(LoadingResource(listOf("ann")), states[0])
        assertEquals(ResourceSuccess(listOf("ann", "bob")), states[1])
        assertEquals(1, resource.calls)
    }

    @Test
    fun withoutFetchTheDiskIsServedAsSuccessAndTheNetworkIsNotCalled() = runBlocking {
        val resource = Names(MutableStateFlow(listOf("ann")), fetch = false) { Response.success("bob") }
        val states = resource.flow.take(2).toList()
        // The second state is the disk served as success without a fetch. The first state is not
        // checked here.
        assertEquals(ResourceSuccess(listOf("ann")), states[1])
        assertEquals(0, resource.calls)
    }

    @Test
    fun remoteOnlyHttpErrorTakesTheMessageFromTheErrorJson() = runBlocking {
        val body = """{"error":"wrong password"}""".toResponseBody("application/json".toMediaType())
        val resource = RemoteNames { Response.error(401, body) }
        // There is no take here, so the remote-only flow is expected to complete on its own after
        // the error.
        val states = resource.flow.toList()
        // Loading still shows the disk; the error path of a remote-only resource has no disk flow,
        // so its data comes from convertFromDisk(null).
        assertEquals(listOf(LoadingResource(listOf("cached")), ErrorResource(emptyList<String>(), "wrong password", 401)), states)
    }

    @Test
    fun getResourceWithoutAnyResponseReportsCode99999() = runBlocking {
        // The exception thrown before any response becomes an ErrorResource with null data, the
        // exception's message and code 99999.
        val result = getResource<String> { throw java.io.IOException("offline") }
        assertEquals(ErrorResource<String>(null, "offline", 99999), result)
    }
}
