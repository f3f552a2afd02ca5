/*
 * This request body carries a document's new name and description. Gson skips null fields by
 * default, so either one may be left out.
 */
package com.branelor.materials.documents.provider.data.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EditDocumentRequest(
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
)
