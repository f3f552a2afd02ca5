package assignments

import app.assignment.dto.AssignmentDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The assignments of the rooms backend. */
interface AssignmentsAPI {

    /** One assignment with the signed-in student's submission. */
    @GET("v1/assignments/{assignment_id}")
    suspend fun getAssignment(@Path("assignment_id") assignmentId: String): Response<AssignmentDTO>
}
