package submissions

import vo.c_2

/**
 * Every property is nullable and defaults to null, so callers must handle missing action, status
 * or attachments.
 */
data class MessageSubmissionHistory constructor(
    @c_2("action") val action: String? = null,
    @c_2("attachments") val attachments: List<Attachment2>? = null,
    @c_2("author") val author: String? = null,
    @c_2("content") val content: String? = null,
    @c_2("feedback") val feedback: String? = null,
    @c_2("status") val status: String? = null
) {
    override fun toString(): String {
        return "MessageSubmissionHistoryDTO(action=$action, attachments=$attachments, author=$author, " +
                "content=$content, feedback=$feedback, status=$status)"
    }
}
