package submissionform

import com.branelor.app.assignments.Attachment2

/** The submission form as last saved: its comment and attachments (what "unsaved changes" compares with). */
data class FormState(
    val comment: String = "",
    val attachments: List<Attachment2> = emptyList()
)
