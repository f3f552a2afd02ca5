/*
 * Loads the content at content/welcome through ContentRequest and ContentRepository from the stub
 * server, collecting every state the flow emits.
 */
package repository

import com.branelor.data.Resource
import com.branelor.stub.StubServer
import content.ContentRepository
import contentremote.ContentApi
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.ApiClients
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.converter.gson.GsonConverterFactory

/** Content loaded by URL (ContentViewModel's request) from the stub server. */
@RunWith(RobolectricTestRunner::class)
class ContentRequestTest {
    private val server = StubServer()
    private val api = ApiClients.restClient(server.start(), GsonConverterFactory.create(), OkHttpClient())
        .create(ContentApi::class.java)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun loadsTheContentAtTheUrlAfterLoading() = runBlocking {
        // toList collects until the flow completes; the first state must be loading, and the last
        // a success whose text contains welcome.
        val states = ContentRequest(ContentRepository(api), "content/welcome").flow.toList()

        assertTrue(states.first() is Resource.LoadingResource)
        assertTrue((states.last() as Resource.ResourceSuccess).data!!.contains("welcome"))
    }
}
