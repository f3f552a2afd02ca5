/*
 * Carries the graded-assessment screen's arguments to and from a Bundle; only assessmentId is
 * required, and the other four default to empty strings.
 */
package gradedassessment

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the graded-assessment screen. */
data class GradedAssessmentFragmentArgs(
    val assessmentId: String,
    val title: String = "",
    val subtitle: String = "",
    val date: String = "",
    val score: String = ""
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("assessmentId", assessmentId)
        putString("title", title)
        putString("subtitle", subtitle)
        putString("date", date)
        putString("score", score)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GradedAssessmentFragmentArgs {
            bundle.classLoader = GradedAssessmentFragmentArgs::class.java.classLoader
            // A missing or null assessmentId throws IllegalArgumentException with this message;
            // missing optional keys read as empty, so a round trip through toBundle gives equal
            // args.
            val assessmentId = requireNotNull(bundle.getString("assessmentId")) { "Argument \"assessmentId\" is missing" }
            return GradedAssessmentFragmentArgs(
                assessmentId,
                bundle.getString("title").orEmpty(),
                bundle.getString("subtitle").orEmpty(),
                bundle.getString("date").orEmpty(),
                bundle.getString("score").orEmpty()
            )
        }
    }
}
