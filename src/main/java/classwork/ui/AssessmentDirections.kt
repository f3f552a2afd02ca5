package classwork.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import app.settings.models.AuthServiceUser
import app.submission.history.SubmitAssignmentAction
import app.submission.history.ViewAssignmentFragmentArgs
import app.submission.history.isViewOnly
import com.branelor.minidokaid.R
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragmentArgs
import gradedassessment.GradedAssessmentFragmentArgs
import items.ClassworkItem

/** The classwork list's (and the stream's) way to an assessment or an assignment: [actionId] with the screen's arguments (its Args' toBundle). */
data class AssessmentDirections(override val actionId: Int, override val arguments: Bundle) : NavDirections {
    companion object {
        /** A graded assessment opens its results (the header from the card), any other one is taken. */
        fun of(item: ClassworkItem.Assessment) =
            if (item.isLoaded()) AssessmentDirections(
                R.id.viewGradedAssessment,
                GradedAssessmentFragmentArgs(item.id, item.title, item.instructions, item.dueDate, "${item.grade}/${item.totalPoints}").toBundle()
            ) else AssessmentDirections(R.id.takeAssessment, SubmitAssessmentFragmentArgs(item.id).toBundle())

        /** A graded assignment, or any for a user who only views the work (a guardian), opens to be viewed; any other to be turned in. */
        fun of(assignmentId: String, grade: String, user: AuthServiceUser?): NavDirections =
            if (grade.isNotEmpty() || user.isViewOnly()) AssessmentDirections(R.id.viewAssignment, ViewAssignmentFragmentArgs(assignmentId).toBundle())
            else SubmitAssignmentAction(assignmentId)
    }
}
