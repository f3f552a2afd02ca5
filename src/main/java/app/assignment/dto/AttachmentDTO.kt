/*
 * Describes one attached file, keyed for Gson, as used by assignments and submitted content.
 */
package app.assignment.dto

import com.google.gson.annotations.SerializedName

/**
 * isFlagged is the only non-null property, so every constructor call must supply it.
 */
data class AttachmentDTO (
    @SerializedName("id")
    var id: String?,

    @SerializedName("fileName")
    var fileName: String?,

    @SerializedName("url")
    var url: String?,

    @SerializedName("mimeType")
    var mimeType: String?,

    @SerializedName("altText")
    var altText: String?,

    @SerializedName("isFlagged")
    var isFlagged: Boolean
)
