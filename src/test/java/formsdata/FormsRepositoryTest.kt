/*
 * Checks FormsRepository against the stub server for section 99, which has no form. Reading the
 * form and submitting an empty JSON object both end in a 404. Each flow's last emission is cast to
 * ErrorResource, so a success fails the test.
 */
package formsdata

import android.app.Application
import app.formsapi.FormsApi
import com.branelor.data.Resource
import com.branelor.stub.StubServer
import com.google.gson.JsonObject
import formsmapping.FormsMapper
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Forms v1 against the stub server: a section without a form is an error, read or sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormsRepositoryTest {
    private val stub = StubServer()
    private lateinit var baseUrl: String
    private lateinit var repository: FormsRepository

    @Before
    fun setUp() {
        baseUrl = stub.start()
        val retrofit = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
        // A fresh repository per test, on the stub's base URL with Gson conversion.
        repository = FormsRepository(retrofit.create(FormsApi::class.java), FormsMapper())
    }

    @After
    fun tearDown() = stub.shutdown()

    // A form filled in and sent from the started app: start.jobs.FormsJobsTest.
    @Test
    fun sectionWithoutFormIsAnError() = runBlocking {
        val missing = repository.form(99).last() as Resource.ErrorResource
        assertEquals(404, missing.code)
        // The body is empty; the 404 comes from the section, checked the same way as the read.
        val refused = repository.submit(99, JsonObject()).last() as Resource.ErrorResource
        assertEquals(404, refused.code)
    }
}
