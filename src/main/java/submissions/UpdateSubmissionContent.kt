package submissions

import vo.c_2

/**
 * Unlike the read-side types, every field is required and non-null, with no defaults.
 */
data class UpdateSubmissionContent constructor(
    @c_2("submission_id") val submissionId: String,
    @c_2("content") val content: String,
    @c_2("attachment_ids") val attachmentsIds: List<String>,
) {
    override fun toString(): String {
        return "UpdateSubmissionContentDTO(submissionId=$submissionId, content=$content, attachmentsIds=$attachmentsIds)"
    }
}
