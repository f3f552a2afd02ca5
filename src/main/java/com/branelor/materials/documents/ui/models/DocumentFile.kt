package com.branelor.materials.documents.ui.models

/**
 * One row of a folder listing: a file or a sub-folder.
 */
data class DocumentFile(
    val id: Long = 0L,
    val name: String = "",
    val description: String? = null,
    val mimeType: String? = null,
    val url: String = "",
    val thumbnailUrl: String? = null,
    val isFolder: Boolean = false,
)
