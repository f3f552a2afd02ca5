package com.branelor.materials.documents.ui.models

/**
 * What the details screen shows for one document.
 */
data class DocumentDetail(
    val id: Long = 0L,
    val name: String = "",
    val description: String? = null,
    val type: String? = null,
    val url: String? = null,
    val thumbnailUrl: String? = null,
    val createdAt: String = "",
    val owner: Owner = Owner(),
    val size: Long = 0L,
    val viewCount: Int = 0,
    val isPublic: Boolean = false,
)
