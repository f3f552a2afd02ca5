package submissions

import vo.c_2

/**
 * submissionHistories can be null or empty; check both before iterating.
 */
data class SubmissionHistories constructor(
    @c_2("submissionId") val submissionId: String? = null,
    @c_2("submissionHistories") val submissionHistories: List<SubmissionHistory>? = null,
) {
    override fun toString(): String {
        return "SubmissionHistoriesDTO(submissionId=$submissionId, submissionHistories=$submissionHistories)"
    }
}
