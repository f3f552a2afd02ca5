package app.assignment.dto

import com.google.gson.annotations.SerializedName

/** The translated title and instructions of an assignment ("translated" in AssignmentDTO). */
data class TranslatedAssignmentDTO(
    @SerializedName("title") val title: String? = null,
    @SerializedName("instructions") val instructions: String? = null
)
