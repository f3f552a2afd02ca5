package sectionsdata

import com.google.gson.annotations.SerializedName

/** The behaviour sections that a class has switched on: one tab each, in order. */
data class ItemStatus(
    @SerializedName("items") val items: List<ItemTab> = emptyList()
)

data class ItemTab(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("type") val type: String = ""
) {
    companion object {
        const val TYPE_OVERVIEW = "overview"
        const val TYPE_ACTIVITY_LOG = "activity_log"
        const val TYPE_NOTES = "notes"
    }
}
