/*
 * Drives FormV2Repository against the stub server through Retrofit, using a JSON:API converter for
 * the form types and Gson for everything else, and covers only the failure paths. Each test reads
 * a repository flow and checks the error for an unknown form, a refused submission or a missing
 * brand.
 */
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

/** The v2 forms data path against the stub server: an unknown form, a missing brand. */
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
        // Only these four classes are registered as JSON:API resource types.
        val converter = ResourceConverter(FormsResponseDTO::class.java, FormIconDTO::class.java, FormElementDTO::class.java, ElementChoiceDTO::class.java)
        // Retrofit consults converter factories in the order they are added, so the JSON:API
        // factory gets the first chance at each type and Gson takes what it declines.
        retrofit = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(JSONAPIConverterFactory(converter))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // One repository per test, on a freshly started stub server.
        repository = FormV2Repository(retrofit.create(FormV2Service::class.java))
    }

    @After
    fun tearDown() = stub.shutdown()

    // The lists, the elements, the brand and a submission are read from the started app in
    // start.jobs.FormsJobsTest; here the error paths.
    @Test
    fun unknownFormGivesNoElementsAndIsRefused() = runBlocking {
        // an unknown form: loading, then the server's refusal
        val unknown = repository.provideFormDetails("999").toList()
        // Exactly two emissions, a loading state and then the error, with no success between them.
        assertEquals(2, unknown.size)
        assertTrue(unknown[0] is Resource.LoadingResource)
        assertEquals(404, (unknown[1] as Resource.ErrorResource).code)

        val body = SubmitFormBody(Data(attributes = Attributes(listOf(Answer(questionId = 1, text = "Ada")))))
        // Only the final emission is checked.
        val refused = repository.provideSubmitForm("nope", body).last()
        assertEquals(404, (refused as Resource.ErrorResource).code)
    }

    @Test
    fun missingBrandIsAnError() = runBlocking {
        // The brand mapper gets its API and response mapper through FormsDependencies; the stub
        // has no brand for nope.
        val deps = FormsDependencies(retrofit.create(BrandApi::class.java), BrandResponseMapper())
        assertTrue(BrandMapper(deps, "nope").flow.last() is Resource.ErrorResource)
    }
}
