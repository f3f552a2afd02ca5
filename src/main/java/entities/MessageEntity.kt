package entities

/**
 * A message row (table messages), keyed by [deliveryId] so that a pending message and its sent
 * copy are one row. [createdBy], [flagDetails] and [attachments] hold JSON documents.
 */
data class MessageEntity(
    val deliveryId: String,
    val id: String,
    val chatThreadId: String,
    val createdAt: String,
    val status: Int,
    val isFlagged: Boolean,
    val content: String,
    val createdBy: String,
    val flagDetails: String,
    val attachments: String,
    val messageType: String,
    val assignmentId: String?
)
