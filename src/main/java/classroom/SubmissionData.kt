package classroom

/** What is turned in for a submission: its id, the upload ids of its files and its text. */
data class SubmissionData(
    val id: String,
    val uploadIds: List<String>,
    val text: String
)
