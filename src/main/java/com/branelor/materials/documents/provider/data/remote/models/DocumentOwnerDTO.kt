/*
 * Maps a document owner's JSON fields through Gson into nullable properties, each defaulting to
 * null when absent.
 */
package com.branelor.materials.documents.provider.data.remote.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class DocumentOwnerDTO(
    @JsonField("arn") val arn: String? = null,
    @JsonField("avatar") val avatar: String? = null,
    @JsonField("email") val email: String? = null,
    @JsonField("name") val name: String? = null
)
