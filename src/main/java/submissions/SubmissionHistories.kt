/*
 * Groups the SubmissionHistory entries for one submission id; both fields are nullable, so a
 * missing list stays null instead of empty.
 */
package submissions

import com.google.gson.annotations.SerializedName

data class SubmissionHistories constructor(
    @SerializedName("submissionId") val submissionId: String? = null,
    @SerializedName("submissionHistories") val submissionHistories: List<SubmissionHistory>? = null,
) {
    override fun toString(): String {
        return "SubmissionHistoriesDTO(submissionId=$submissionId, submissionHistories=$submissionHistories)"
    }
}
