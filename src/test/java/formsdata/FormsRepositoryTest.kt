package formsdata

import android.app.Application
import app.formsapi.FormsApi
import com.branelor.data.Resource
import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes
import com.branelor.stub.StubServer
import com.google.gson.JsonObject
import formsmapping.FormsMapper
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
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

/** Forms v1 against the stub server: a section's form is read and mapped, its answers are stored. */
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
        repository = FormsRepository(retrofit.create(FormsApi::class.java), FormsMapper())
    }

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun sectionFormIsFilledInAndSent() = runBlocking {
        val form = (repository.form(7).last() as Resource.ResourceSuccess).data
        assertEquals("Contact the office", form.title)
        val topic = form.fields.first { it.tag == "topic" }
        assertEquals(FormFieldTypes.DROPDOWN_FIELD, topic.type)
        assertEquals(listOf("Attendance", "Transport"), topic.options.map { it.label })

        val answers = JsonObject().apply { addProperty("name", "Ana"); addProperty("topic", "Transport") }
        assertTrue(repository.submit(7, answers).last() is Resource.ResourceSuccess)
        val stored = OkHttpClient().newCall(Request.Builder().url(baseUrl + "v2/s/7/form_submissions.json").build()).execute().body!!.string()
        assertTrue(stored, stored.contains("Transport"))
    }

    @Test
    fun sectionWithoutFormIsAnError() = runBlocking {
        val missing = repository.form(99).last() as Resource.ErrorResource
        assertEquals(404, missing.code)
        val refused = repository.submit(99, JsonObject()).last() as Resource.ErrorResource
        assertEquals(404, refused.code)
    }
}
