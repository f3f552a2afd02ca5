/*
 * Declares Retrofit suspend calls for one assessment, each keyed by its id in the URL path, to
 * load questions, post answers and read back a student's submission and results.
 */
package assessment

import app.teacher.AnswerRequest
import app.teacher.QuestionList
import app.teacher.StudentResults
import app.teacher.StudentSubmission
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AssessmentApi {

    @GET("v1/assessments/{assessment_id}/questions")
    suspend fun listQuestions(@Path("assessment_id") assessmentId: String): Response<QuestionList>

    /**
     * The body is typed Any, so callers get the status and raw body without a dedicated model.
     */
    @POST("v1/assessments/{assessment_id}/answers")
    suspend fun submitAnswers(
        @Path("assessment_id") assessmentId: String,
        @Body body: AnswerRequest
    ): Response<Any>

    @GET("v1/assessments/{assessment_id}/student_submission")
    suspend fun fetchStudentSubmission(@Path("assessment_id") assessmentId: String): Response<StudentSubmission>

    /**
     * Submission and results are separate GETs, each with its own response type.
     */
    @GET("v1/assessments/{assessment_id}/student_results")
    suspend fun fetchStudentResults(@Path("assessment_id") assessmentId: String): Response<StudentResults>
}
