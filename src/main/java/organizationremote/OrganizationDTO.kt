/*
 * Gson shapes of the organizations reply, nested as organization, then sections, then filters.
 * Each field has a default, so Kotlin gives each class a no-argument constructor, and Gson then
 * leaves a key missing from the JSON at 0 or null instead of bypassing the defaults.
 */
package organizationremote

import com.google.gson.annotations.SerializedName

data class OrganizationDTO(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("parent_id") val parentId: Long? = null,
    @SerializedName("position") val position: Int = 0,
    @SerializedName("sections") val sections: List<SectionDTO>? = null
)

data class SectionDTO(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("icon_name") val iconName: String? = null,
    @SerializedName("links") val links: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("features") val features: String? = null,
    @SerializedName("position") val position: Int = 0,
    @SerializedName("filters") val filters: List<FilterDTO>? = null
)

data class FilterDTO(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("position") val position: Int = 0
)
