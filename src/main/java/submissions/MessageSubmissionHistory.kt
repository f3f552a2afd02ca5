/*
 * Holds the message part of a SubmissionHistory entry, with its Attachment2 list. Every field is
 * nullable and defaults to null, so callers must handle absent keys, including a missing
 * attachments list that stays null rather than empty.
 */
package submissions

import com.google.gson.annotations.SerializedName

data class MessageSubmissionHistory constructor(
    @SerializedName("action") val action: String? = null,
    @SerializedName("attachments") val attachments: List<Attachment2>? = null,
    @SerializedName("author") val author: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("feedback") val feedback: String? = null,
    @SerializedName("status") val status: String? = null
) {
    /**
     * Nested attachments print through Attachment2's own toString.
     */
    override fun toString(): String {
        return "MessageSubmissionHistoryDTO(action=$action, attachments=$attachments, author=$author, " +
                "content=$content, feedback=$feedback, status=$status)"
    }
}
