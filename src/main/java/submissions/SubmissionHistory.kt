package submissions

import vo.c_2

/**
 * createdAt stays a raw String; nothing here parses or orders by it.
 */
data class SubmissionHistory constructor(
    @c_2("id") val id: String? = null,
    @c_2("historyType") val historyType: String? = null,
    @c_2("message") val message: MessageSubmissionHistory? = null,
    @c_2("createdAt") val createdAt: String? = null
) {
    override fun toString(): String {
        return "SubmissionHistoryDTO(id=$id, historyType=$historyType, message=$message, createdAt=$createdAt)"
    }
}
