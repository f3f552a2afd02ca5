/*
 * Carries updated content and attachment ids for one submission, written by Gson with snake_case
 * keys; all three fields are required and non-null.
 */
package submissions

import com.google.gson.annotations.SerializedName

data class UpdateSubmissionContent constructor(
    @SerializedName("submission_id") val submissionId: String,
    @SerializedName("content") val content: String,
    @SerializedName("attachment_ids") val attachmentsIds: List<String>,
) {
    override fun toString(): String {
        return "UpdateSubmissionContentDTO(submissionId=$submissionId, content=$content, attachmentsIds=$attachmentsIds)"
    }
}
