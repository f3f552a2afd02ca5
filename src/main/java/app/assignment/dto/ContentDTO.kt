/*
 * Holds one version of submitted content, with its feedback, timestamps and attached files.
 */
package app.assignment.dto

import com.google.gson.annotations.SerializedName

/**
 * Each parameter defaults to null, so any key missing from the JSON leaves its property null.
 */
data class ContentDTO(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("feedback")
    val feedback: String? = null,

    @SerializedName("version")
    val version: String? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("turnedAt")
    val turnedAt: String? = null,

    @SerializedName("attachments")
    val attachments: List<AttachmentDTO>? = null
)
