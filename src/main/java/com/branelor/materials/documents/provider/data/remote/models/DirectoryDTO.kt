package com.branelor.materials.documents.provider.data.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A folder with its documents (also the shape of a search answer).
 */
@Keep
data class DirectoryDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("parentId") val parentId: Long? = null,
    @SerializedName("documents") val documents: List<DocumentDTO>? = null,
)
