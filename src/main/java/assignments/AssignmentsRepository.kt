/*
 * Calls AssignmentsAPI for one assignment and wraps the answer in a Resource, either a success
 * holding AssignmentDetails mapped from the DTO or an error. The private mappers run only on a
 * successful body and turn each missing DTO field into an empty string, empty list or false, so
 * AssignmentDetails holds no nulls.
 */
package assignments

import app.assignment.dto.AssignmentDTO
import app.assignment.dto.AttachmentDTO
import app.assignment.dto.SubmissionDTO
import assignment.AssignmentDetails
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.data.Resource

/** Loads an assignment with the student's submission from the rooms backend. */
class AssignmentsRepository(private val api: AssignmentsAPI) {

    /**
     * A thrown call gives an error with the exception's message (empty if it has none) and no
     * code; a 404 reply gives an error with the HTTP message and code 404; a 2xx reply with no
     * body is also an error.
     */
    suspend fun getAssignment(assignmentId: String): Resource<AssignmentDetails> {
        val response = try {
            api.getAssignment(assignmentId)
        } catch (e: Exception) {
            return Resource.ErrorResource(message = e.message.orEmpty())
        }
        val body = response.body()
        return if (response.isSuccessful && body != null) Resource.ResourceSuccess(toDetails(body))
        else Resource.ErrorResource(message = response.message(), code = response.code())
    }

    /**
     * The single dto.url fills both url and public_url.
     */
    private fun toAttachment(dto: AttachmentDTO) =
        Attachment(id = dto.id, url = dto.url, public_url = dto.url, fileName = dto.fileName, mime_type = dto.mimeType, isFlagged = dto.isFlagged)

    /**
     * score and grade both come from dto.grade, state and status both from dto.status, and isLate
     * is always false; the content's submissionId is the submission's own id.
     */
    private fun toSubmission(dto: SubmissionDTO?, assignmentId: String): AssignmentDetails.Submission {
        val content = dto?.content
        return AssignmentDetails.Submission(
            id = dto?.id.orEmpty(), assignmentId = dto?.assignmentId ?: assignmentId, studentId = dto?.studentId.orEmpty(),
            state = dto?.status.orEmpty(), isLate = false, isTurnedIn = dto?.turnedIn == true, grade = dto?.grade.orEmpty(),
            score = dto?.grade.orEmpty(), comment = dto?.comment.orEmpty(), feedback = content?.feedback.orEmpty(),
            turnedInAt = dto?.turnedInAt.orEmpty(), status = dto?.status.orEmpty(),
            content = AssignmentDetails.Content(
                content?.id.orEmpty(), content?.content.orEmpty(), content?.createdAt.orEmpty(), dto?.updatedAt.orEmpty(),
                dto?.id.orEmpty(), "", content?.attachments.orEmpty().map(::toAttachment)
            ),
            avatarUrl = "", firstName = dto?.firstName.orEmpty(), lastName = dto?.lastName.orEmpty()
        )
    }

    /**
     * description and instructions both take dto.instructions; isMessagingEnabled is true only
     * when the teacher and its userId are present, and requiresSubmission only when fileRequired
     * is true, with null counting as false.
     */
    private fun toDetails(dto: AssignmentDTO): AssignmentDetails {
        val id = dto.id.orEmpty()
        val teacher = dto.teacher
        return AssignmentDetails(
            id = id, title = dto.title.orEmpty(),
            teacher = AssignmentDetails.Teacher(
                teacher?.id.orEmpty(), teacher?.userId.orEmpty(), teacher?.firstName.orEmpty(), teacher?.lastName.orEmpty(), teacher?.avatarUrl.orEmpty()
            ),
            description = dto.instructions.orEmpty(), instructions = dto.instructions.orEmpty(), courseName = "", topics = emptyList(),
            attachments = dto.attachments.orEmpty().map(::toAttachment), links = dto.links.orEmpty(),
            status = dto.state.orEmpty(), type = dto.assignmentType.orEmpty(), grade = dto.submission?.grade.orEmpty(),
            points = dto.maxPoints.orEmpty(), dueAt = dto.dueDate.orEmpty(), updatedAt = dto.updatedAt.orEmpty(),
            createdAt = dto.createdAt.orEmpty(), url = "", requiresSubmission = dto.fileRequired == true,
            isMessagingEnabled = teacher?.userId != null,
            submission = toSubmission(dto.submission, id)
        )
    }
}
