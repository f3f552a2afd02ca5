package com.branelor.materials.documents.ui.models

/**
 * A loaded folder (or a search result within one): its id, the folder's own id for the
 * breadcrumbs, its name and its documents.
 */
data class DocumentFolder(
    var id: Long = -1L,
    val folderId: Long? = null,
    var folderName: String? = null,
    val documents: List<DocumentFile> = emptyList(),
)
