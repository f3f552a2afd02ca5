/*
 * DocumentInfo's nullable fields are the ones its loader passes through unchanged. DocumentOwner
 * holds the owner's name, email, photo URL and role, and each of these may be null.
 */
package documents.domain

/**
 * A document's details as the domain sees them.
 */
data class DocumentInfo(
    val id: Long,
    val name: String,
    val description: String?,
    val type: String?,
    val url: String?,
    val thumbnailUrl: String?,
    val createdAt: String,
    val owner: DocumentOwner,
    val size: Long,
    val viewCount: Int,
    val isPublic: Boolean,
)

data class DocumentOwner(
    val name: String?,
    val email: String?,
    val photoUrl: String?,
    val role: String?,
)
