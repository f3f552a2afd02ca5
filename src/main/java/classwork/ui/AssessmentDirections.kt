package classwork.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.minidokaid.R
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragmentArgs
import gradedassessment.GradedAssessmentFragmentArgs
import items.ClassworkItem

/** The classwork list's (and the stream's) way to an assessment: [actionId] with the screen's arguments (its Args' toBundle). */
data class AssessmentDirections(override val actionId: Int, override val arguments: Bundle) : NavDirections {
    companion object {
        /** A graded assessment opens its results (the header from the card), any other one is taken. */
        fun of(item: ClassworkItem.Assessment) =
            if (item.isLoaded()) AssessmentDirections(
                R.id.viewGradedAssessment,
                GradedAssessmentFragmentArgs(item.id, item.title, item.instructions, item.dueDate, "${item.grade}/${item.totalPoints}").toBundle()
            ) else AssessmentDirections(R.id.takeAssessment, SubmitAssessmentFragmentArgs(item.id).toBundle())
    }
}
