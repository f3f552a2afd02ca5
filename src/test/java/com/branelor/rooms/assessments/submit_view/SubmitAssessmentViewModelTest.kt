/*
 * Drives SubmitAssessmentViewModel against the stub server's assessment API. One test loads an
 * assessment with its saved answers, changes an answer and submits, then reads the stored
 * submission back through the same API. The other loads an unknown assessment and tries to save.
 * Results appear in the view model's observable values, so awaitUntil idles the main looper while
 * polling for them.
 */
package com.branelor.rooms.assessments.submit_view

import android.os.Looper
import assessment.AssessmentApi
import com.branelor.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Taking an assessment against the stub server: load with the saved answers, submit, and a save the server refuses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubmitAssessmentViewModelTest {
    private val server = StubServer()
    /**
     * The server starts as the field is initialized, once per test instance; tearDown shuts it
     * down.
     */
    private val api: AssessmentApi = Retrofit.Builder().baseUrl(server.start())
        .addConverterFactory(GsonConverterFactory.create()).build().create(AssessmentApi::class.java)

    @After
    fun tearDown() = server.shutdown()

    /**
     * Up to 150 rounds of 20 ms, about three seconds; it returns silently on timeout, leaving the
     * next assertion to fail.
     */
    private fun awaitUntil(done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun answersAreLoadedChangedAndSubmitted() {
        val viewModel = SubmitAssessmentViewModel(api)
        viewModel.load("q-1")
        awaitUntil { viewModel.questions.value != null }
        assertEquals(listOf("qq-1", "qq-2"), viewModel.questions.value!!.map { it.id })
        // o-4 is already selected from the answers the server holds for q-1.
        assertTrue(viewModel.isSelected("qq-2", "o-4"))

        // Turning o-4 off and o-3 on leaves o-3 as qq-2's only choice, which the last assertion
        // reads back from the server.
        viewModel.toggleOption("qq-2", "o-4")
        viewModel.toggleOption("qq-2", "o-3")
        viewModel.submit()
        awaitUntil { viewModel.closeScreen.value != null }
        assertEquals(true, viewModel.closeScreen.value!!.getContentIfNotHandled())

        val stored = runBlocking { api.fetchStudentSubmission("q-1").body()!! }
        assertEquals(listOf("o-3"), stored.answers!!.first { it.questionId == "qq-2" }.optionIds)
    }

    @Test
    fun aSaveTheServerRefusesOffersToLeaveWithoutSaving() {
        val viewModel = SubmitAssessmentViewModel(api)
        viewModel.load("no-such-assessment")
        awaitUntil { viewModel.questions.value != null }
        // An unknown assessment gives an empty list rather than null, so the wait above ends.
        assertEquals(emptyList<Any>(), viewModel.questions.value)
        viewModel.saveAndExit()
        awaitUntil { viewModel.unableToSave.value != null }
        // The test expects false after a save the server refuses.
        assertEquals(false, viewModel.unableToSave.value!!.getContentIfNotHandled())
    }
}
