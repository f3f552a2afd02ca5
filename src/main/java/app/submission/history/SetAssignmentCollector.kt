/*
 * Turns a loaded assignment into the UI models the submit screen observes. On success it maps
 * teacher, content, submission and attachments into TeacherUI, ContentUI, SubmissionUI and
 * AssignmentUI, then publishes them with the current submission. It then sets the submit mode,
 * turned-in state, screen title and messaging flag from the assignment and the current user. On
 * error it only shows a loading error message. The isViewOnly extension decides, from the current
 * user, whether the turned-in state is published and which title is used.
 */
package app.submission.history

import assignment.AssignmentDetails
import com.branelor.app.assignments.Attachment2
import com.branelor.app.assignments.AttachmentType
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.ContentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.app.submit_assignment.TeacherUI
import com.branelor.minidokaid.R
import com.branelor.app.extensions.toFormattedDate
import com.branelor.app.extensions.toFormattedTime
import kotlinx.coroutines.flow.FlowCollector
import com.branelor.data.Resource as Resource2
import submission.SubmissionModel
import app.settings.models.AuthServiceUser

internal class SetAssignmentCollector(
    private val viewModel: SubmitAssignmentViewModel
) : FlowCollector<Resource2<AssignmentDetails>> {
    override suspend fun emit(value: Resource2<AssignmentDetails>) {
        if (value is Resource2.ResourceSuccess) {
            val assignment = value.data
            val mapper = viewModel.mapper
            val application = viewModel.application
            // Section titles are read once here and stored in the UI models next to the formatted
            // dates they label.
            val dueDateTitle = application.getString(R.string.due_date)
            val createdOnTitle = application.getString(R.string.created_date)
            val turn_InDateTitle = application.getString(R.string.turned_in_date)

            val teacher = assignment.teacher
            val teacherUI = TeacherUI(
                teacher.id,
                teacher.firstName,
                teacher.lastName,
                teacher.avatarUrl,
                teacher.userId
            )
            // If the attachment list is null, mapAttachments returns an empty list, so the
            // concatenation in AssignmentUI never sees null.
            val attachments = mapper.mapAttachments(assignment.attachments)
            // Links are listed as attachments of type LINK, ahead of the files
            val linkAttachments = assignment.links.map { link ->
                Attachment2(
                    id = link,
                    fileName = link,
                    publicUrl = link,
                    mimeType = AttachmentType.LINK.name
                )
            }

            val submission = assignment.submission
            val content = submission.content
            val contentUI = ContentUI(
                content.id,
                content.text,
                content.createdAt,
                content.updatedAt,
                content.submissionId,
                content.type,
                mapper.mapAttachments(content.attachments)
            )
            // The turned-in time is passed both as formatted date and time strings and as the raw
            // value. The student name is first and last name joined by one space, so "A" and "B"
            // give "A B".
            val submissionUI = SubmissionUI(
                submission.id,
                submission.assignmentId,
                submission.studentId,
                submission.state,
                submission.isLate,
                submission.isTurnedIn,
                submission.grade,
                submission.score,
                submission.comment,
                submission.feedback,
                turn_InDateTitle,
                submission.turnedInAt.toFormattedDate(false),
                submission.turnedInAt.toFormattedTime(),
                submission.turnedInAt,
                submission.status,
                contentUI,
                submission.avatarUrl,
                submission.firstName + " " + submission.lastName
            )

            // The attachments list has links first, then files, while assignment.links is also
            // passed on unchanged as its own field.
            val assignmentUI = AssignmentUI(
                assignment.id,
                assignment.title,
                teacherUI,
                assignment.description,
                assignment.instructions,
                assignment.courseName,
                assignment.topics,
                linkAttachments + attachments,
                assignment.links,
                assignment.status,
                assignment.type,
                assignment.grade,
                assignment.points,
                dueDateTitle,
                assignment.dueAt.toFormattedDate(false),
                assignment.dueAt.toFormattedTime(),
                assignment.updatedAt,
                createdOnTitle,
                assignment.createdAt.toFormattedDate(false),
                assignment.createdAt.toFormattedTime(),
                assignment.url,
                assignment.requiresSubmission,
                submission = submissionUI
            )
            viewModel.mutableAssignment.value = assignmentUI.copy(attachments = assignmentUI.attachments)
            // currentSubmission keeps only the submission id and the text of the loaded content.
            viewModel.currentSubmission = SubmissionModel(submission.id, content.text)

            // Assignments that need no submission are offered as mark-as-done instead of submit.
            if (assignment.requiresSubmission) {
                viewModel.mutableSubmitMode.value = SubmitMode.Submit
            } else {
                viewModel.mutableSubmitMode.value = SubmitMode.MarkAsDone
            }

            // A null current user counts as not view-only. A guardian with an assignment not
            // turned in keeps the previous turned-in value but still gets the view_assignment
            // title. A student whose work is turned in gets isTurnedIn true and the same title.
            val isViewOnly = viewModel.userRepository.currentUser.value.isViewOnly()
            val isTurnedIn = submission.isTurnedIn
            if (!isViewOnly) {
                viewModel.mutableIsTurnedIn.value = isTurnedIn
            }
            viewModel.mutableTitle.value = application.getString(
                if (isViewOnly || isTurnedIn) R.string.view_assignment else R.string.submit_assignment
            )
            viewModel.mutableCanMessageTeacher.value = assignment.isMessagingEnabled
        }
        if (value is Resource2.ErrorResource) {
            val error = value.data
            // Only the generic loading_error string is shown. No UI state is reset, so values from
            // an earlier success stay in place.
            viewModel.showMessage(R.string.loading_error)
        }
    }
}

/** A guardian sees the student's work but does not turn it in. */
internal fun AuthServiceUser?.isViewOnly(): Boolean = this?.isGuardian() == true
