package com.branelor.materials.documents.provider.data.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One entry of a folder listing as the documents server sends it.
 */
@Keep
data class DocumentDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("mimeType") val mimeType: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String? = null,
    @SerializedName("isFolder") val isFolder: Boolean? = null,
)
