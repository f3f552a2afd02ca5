/*
 * Plain immutable values that AssignmentsRepository fills from the backend's assignment, with
 * empty strings or lists standing in for fields the server left out.
 */
package assignment

import com.branelor.attachments.provider.domain.Attachment

/** An assignment of the class with the signed-in student's submission, as the submit screen shows it. */
data class AssignmentDetails(
    val id: String,
    val title: String,
    val teacher: Teacher,
    val description: String,
    val instructions: String,
    val courseName: String,
    val topics: List<String>,
    val attachments: List<Attachment>,
    val links: List<String>,
    val status: String,
    val type: String,
    val grade: String,
    val points: String,
    val dueAt: String,
    val updatedAt: String,
    val createdAt: String,
    val url: String,
    val requiresSubmission: Boolean,
    val isMessagingEnabled: Boolean,
    val submission: Submission
) {
    /**
     * Built from the assignment's teacher; all five texts are empty when the server sends no
     * teacher.
     */
    data class Teacher(val id: String, val userId: String, val firstName: String, val lastName: String, val avatarUrl: String)

    /**
     * The student's submission; when the server sends none, the repository still builds one with
     * empty texts, isTurnedIn false and assignmentId set to the assignment's own id.
     */
    data class Submission(
        val id: String,
        val assignmentId: String,
        val studentId: String,
        val state: String,
        val isLate: Boolean,
        val isTurnedIn: Boolean,
        val grade: String,
        val score: String,
        val comment: String,
        val feedback: String,
        val turnedInAt: String,
        val status: String,
        val content: Content,
        val avatarUrl: String,
        val firstName: String,
        val lastName: String
    )

    /**
     * What the student turned in: its text and its own attachments, kept apart from the
     * assignment's attachments.
     */
    data class Content(
        val id: String,
        val text: String,
        val createdAt: String,
        val updatedAt: String,
        val submissionId: String,
        val type: String,
        val attachments: List<Attachment>
    )
}
