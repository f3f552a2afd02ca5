package com.branelor.data.repository

import app.api.SubmitAssignmentAPI
import app.assignment.dto.SubmissionDTO
import classroom.SubmissionData
import com.branelor.data.Resource
import submissions.SubmissionHistories
import submissions.UpdateSubmissionContent
import retrofit2.Response

/** A student's submission on the server: saving its content, turning it in, and its history. */
class SubmitAssignmentRepository(private val api: SubmitAssignmentAPI) {

    /**
     * Turns in [submission]: its text and uploads are saved first, then it is turned in (a turn-in
     * of work that needs no file is "mark as done"). The turned-in submission is the result.
     */
    suspend fun turnIn(submission: SubmissionData): Resource<SubmissionDTO> {
        val saved = call { api.updateSubmission(submission.id, UpdateSubmissionContent(submission.id, submission.text, submission.uploadIds)) }
        if (saved !is Resource.ResourceSuccess) return saved
        return call { api.turnIn(submission.id) }
    }

    suspend fun getSubmissionHistory(submissionId: String): Resource<SubmissionHistories> =
        call { api.getSubmissionHistory(submissionId) }

    private suspend fun <T : Any> call(request: suspend () -> Response<T>): Resource<T> {
        val response = try {
            request()
        } catch (e: Exception) {
            return Resource.ErrorResource(message = e.message.orEmpty())
        }
        val body = response.body()
        return if (response.isSuccessful && body != null) Resource.ResourceSuccess(body)
        else Resource.ErrorResource(message = response.message(), code = response.code())
    }
}
