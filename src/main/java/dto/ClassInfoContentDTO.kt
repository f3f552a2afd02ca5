package dto

import com.google.gson.annotations.SerializedName

/** The class's information items (title and text each), as `v1/classes/{id}/info` sends them. */
data class ClassInfoContentDTO(
    @SerializedName("items") val items: List<ClassInfoItemDTO>? = null
)

data class ClassInfoItemDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null
)
