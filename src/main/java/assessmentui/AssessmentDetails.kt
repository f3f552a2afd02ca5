package assessmentui

/** The header of the graded-assessment screen. */
data class AssessmentDetails(
    val title: String,
    val subtitle: String,
    val date: String,
    val score: String
)
