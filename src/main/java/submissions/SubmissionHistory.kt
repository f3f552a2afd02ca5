/*
 * Holds one history entry of a submission: its type, an optional MessageSubmissionHistory and a
 * createdAt string kept unparsed; SubmissionHistories holds a list of these.
 */
package submissions

import com.google.gson.annotations.SerializedName

data class SubmissionHistory constructor(
    @SerializedName("id") val id: String? = null,
    @SerializedName("historyType") val historyType: String? = null,
    @SerializedName("message") val message: MessageSubmissionHistory? = null,
    @SerializedName("createdAt") val createdAt: String? = null
) {
    override fun toString(): String {
        return "SubmissionHistoryDTO(id=$id, historyType=$historyType, message=$message, createdAt=$createdAt)"
    }
}
