package app.api

import app.assignment.dto.SubmissionDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import submissions.SubmissionHistories
import submissions.UpdateSubmissionContent

/** A student's submission of an assignment: its content, the turn-in, and its history. */
interface SubmitAssignmentAPI {

    /** Saves the submission's text and attachments (not yet turned in). */
    @PUT("v1/submissions/{submission_id}")
    suspend fun updateSubmission(
        @Path("submission_id") submissionId: String,
        @Body body: UpdateSubmissionContent
    ): Response<SubmissionDTO>

    /** Turns the submission in (also "mark as done" for work that needs no file). */
    @POST("v1/submissions/{submission_id}/turn_in")
    suspend fun turnIn(@Path("submission_id") submissionId: String): Response<SubmissionDTO>

    @GET("v1/submissions/{submission_id}/history")
    suspend fun getSubmissionHistory(@Path("submission_id") submissionId: String): Response<SubmissionHistories>
}
