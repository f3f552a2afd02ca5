package submission

/** The submission being edited: its id, the student's text and the uploads to turn in with it. */
data class SubmissionModel(
    val id: String,
    val text: String,
    val attachments: List<SubmissionUpload> = emptyList()
)

/** An uploaded file of a submission, by its upload id. */
data class SubmissionUpload(val uploadId: String)
