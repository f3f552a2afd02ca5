package com.branelor.materials.documents.provider.data.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A document's details.
 */
@Keep
data class DocumentInfoDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("mimeType") val mimeType: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("owner") val owner: DocumentOwnerDTO? = null,
    @SerializedName("ownerRole") val ownerRole: String? = null,
    @SerializedName("size") val size: Long? = null,
    @SerializedName("viewCount") val viewCount: Int? = null,
    @SerializedName("isPublic") val isPublic: Boolean? = null,
)
