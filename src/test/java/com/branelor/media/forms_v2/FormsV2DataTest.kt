package com.branelor.media.forms_v2

import android.app.Application
import app.api.BrandApi
import app.forms.BrandMapper
import app.forms.BrandResponseMapper
import app.forms.FormV2Repository
import app.forms.FormsDependencies
import com.branelor.data.Resource
import com.branelor.media.forms_v2.provider.repository.models.Answer
import com.branelor.media.forms_v2.provider.repository.models.Attributes
import com.branelor.media.forms_v2.provider.repository.models.Data
import com.branelor.media.forms_v2.provider.repository.models.ElementChoiceDTO
import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO
import com.branelor.media.forms_v2.provider.repository.models.FormIconDTO
import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormBody
import com.branelor.stub.StubServer
import com.github.jasminb.jsonapi.ResourceConverter
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory
import formsapi.FormV2Service
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.toList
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

/** The v2 forms data path (list pages, a form's elements, brand, submission) against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormsV2DataTest {
    private val stub = StubServer()
    private lateinit var baseUrl: String
    private lateinit var repository: FormV2Repository
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        baseUrl = stub.start()
        val converter = ResourceConverter(FormsResponseDTO::class.java, FormIconDTO::class.java, FormElementDTO::class.java, ElementChoiceDTO::class.java)
        retrofit = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(JSONAPIConverterFactory(converter))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        repository = FormV2Repository(retrofit.create(FormV2Service::class.java))
    }

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun formsListPagesAndFiltersBySchool() = runBlocking {
        val first = repository.provideFormsPage(2, 1, "1").last() as Resource.ResourceSuccess
        assertEquals(listOf("Field trip permission", "Lunch survey"), first.data.forms.map { it.name })
        assertEquals(2, first.data.total_pages)
        assertEquals("https://example.invalid/icons/i1-white.png", first.data.forms[0].formWhiteIcon)
        assertEquals(true, first.data.forms[0].schoolAppMenuVisibility)

        val second = repository.provideFormsPage(2, 2, "1").last() as Resource.ResourceSuccess
        assertEquals(listOf("Volunteer sign-up"), second.data.forms.map { it.name })
        // a short last page: 2 pages of 2 less the missing one
        assertEquals(3, second.data.total_count)

        val other = repository.provideFormsPage(2, 1, "2").last() as Resource.ResourceSuccess
        assertEquals(listOf("other-201"), other.data.forms.map { it.uniqueId })
    }

    @Test
    fun formElementsAreReadInPositionOrderWithTheirChoices() = runBlocking {
        val elements = (repository.provideFormDetails("101").last() as Resource.ResourceSuccess).data
        assertEquals((1..11).map { it.toString() }, elements.map { it.id })
        val lunch = elements.first { it.id == "5" }
        assertEquals("SINGLE_CHOICE", lunch.type)
        assertEquals(listOf("Vegetarian", "Vegan", "Halal", "Kosher", "None"), lunch.choices!!.map { it.text })
        assertEquals(true, elements.first { it.id == "7" }.multiSelect)
        assertEquals("time", elements.first { it.id == "10" }.format)

        // an unknown form: loading, and no success after it
        val unknown = repository.provideFormDetails("999").toList()
        assertEquals(1, unknown.size)
        assertTrue(unknown[0] is Resource.LoadingResource)
    }

    @Test
    fun brandIsReadAndAMissingOneIsAnError() = runBlocking {
        val deps = FormsDependencies(retrofit.create(BrandApi::class.java), BrandResponseMapper())
        val brand = (BrandMapper(deps, "b1").flow.last() as Resource.ResourceSuccess).data
        assertEquals("#0D47A1", brand.primaryColor)
        assertTrue(BrandMapper(deps, "nope").flow.last() is Resource.ErrorResource)
    }

    @Test
    fun submittedAnswersAreStoredAndAnUnknownFormIsRefused() = runBlocking {
        val body = SubmitFormBody(Data(attributes = Attributes(listOf(Answer(questionId = 1, text = "Ada"), Answer(questionId = 4, optionId = 41)))))
        assertTrue(repository.provideSubmitForm("trip-101", body).last() is Resource.ResourceSuccess)
        val stored = OkHttpClient().newCall(Request.Builder().url(baseUrl + "v1/forms/trip-101/submissions").build()).execute().body!!.string()
        assertTrue(stored, stored.contains("\"text\":\"Ada\"") && stored.contains("\"optionId\":41"))

        val refused = repository.provideSubmitForm("nope", body).last()
        assertEquals(404, (refused as Resource.ErrorResource).code)
    }
}
