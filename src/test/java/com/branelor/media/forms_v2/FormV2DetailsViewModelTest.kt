package com.branelor.media.forms_v2

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.api.BrandApi
import app.forms.BrandResponseMapper
import app.forms.FormV2Repository
import app.forms.FormsDependencies
import app.forms2.FormV2DetailsViewModel
import app.forms2.QuestionMapper
import app.forms2.models.Question
import com.branelor.db.BlackHatDb
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.media.forms_v2.provider.repository.models.ElementChoiceDTO
import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO
import com.branelor.media.forms_v2.provider.repository.models.FormIconDTO
import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO
import com.branelor.stub.StubServer
import com.github.jasminb.jsonapi.ResourceConverter
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory
import formsapi.FormV2Service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import organization.OrganizationRepository
import organizationremote.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Forms v2 details: a form's questions in their row types, the required-question check, sending. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormV2DetailsViewModelTest {
    private val stub = StubServer()
    private lateinit var baseUrl: String
    private lateinit var vm: FormV2DetailsViewModel
    private lateinit var db: BlackHatDb
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    private val form = FormV2("101", "Field trip permission", "published", "1", null, null, null, "trip-101", true, "b1", "", null)

    @Before
    fun setUp() {
        baseUrl = stub.start()
        val retrofit = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(JSONAPIConverterFactory(ResourceConverter(FormsResponseDTO::class.java, FormIconDTO::class.java, FormElementDTO::class.java, ElementChoiceDTO::class.java)))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val context = ApplicationProvider.getApplicationContext<Application>()
        db = Room.inMemoryDatabaseBuilder(context, BlackHatDb::class.java).allowMainThreadQueries().build()
        val organizations = OrganizationRepository(retrofit.create(OrganizationApi::class.java), db.organizationDao(), context, scope)
        vm = FormV2DetailsViewModel(
            organizations,
            FormV2Repository(retrofit.create(FormV2Service::class.java)),
            QuestionMapper(),
            FormsDependencies(retrofit.create(BrandApi::class.java), BrandResponseMapper())
        )
    }

    @After
    fun tearDown() {
        scope.cancel()
        db.close()
        stub.shutdown()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun formQuestionsRefuseEmptyRequiredAnswersThenSend() {
        vm.setForm(form)
        idleUntil { vm.questions.value != null }
        val questions = vm.questions.value!!
        assertEquals(
            listOf("DropdownItem", "EmailQuestion", "PhoneNumberQuestion", "ChoiceQuestion", "SingleOptionQuestion",
                "MultipleSelectionQuestion", "MultipleOptionQuestion", "ScaleQuestion", "DateTimeQuestion", "DateTimeQuestion", "DateTimeQuestion"),
            questions.map { it.javaClass.simpleName }
        )
        assertEquals(listOf("date", "time", "date_time"), questions.filterIsInstance<Question.DateTimeQuestion>().map { it.kind })

        // required questions without an answer: nothing is sent, the first one is the one to scroll to
        vm.submitForm()
        assertEquals(listOf(0, 1, 3), vm.invalidQuestions.value!!.map { it.position })
        assertEquals(0, vm.requiredQuestionEventLive.value!!.getContentIfNotHandled()!!.index)
        assertNull(vm.navigateEventLive.value)

        (questions[0] as Question.DropdownItem).text = "Ada"
        (questions[1] as Question.EmailQuestion).text = "parent@example.invalid"
        (questions[3] as Question.ChoiceQuestion).options[0].selected = true
        (questions[7] as Question.ScaleQuestion).value = 4
        vm.submitForm()
        assertTrue(vm.invalidQuestions.value!!.isEmpty())
        idleUntil { vm.navigateEventLive.value != null }
        assertFalse("sent without error", vm.navigateEventLive.value!!.peekContent())

        val stored = OkHttpClient().newCall(Request.Builder().url(baseUrl + "v1/forms/trip-101/submissions").build()).execute().body!!.string()
        assertTrue(stored, stored.contains("\"text\":\"Ada\"") && stored.contains("\"text\":\"parent@example.invalid\"") && stored.contains("\"questionId\":8"))
    }
}
