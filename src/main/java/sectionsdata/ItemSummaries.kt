/*
 * Gson shapes of a student's behaviour events: a list of entries with points, author and creation
 * time.
 */
package sectionsdata

import com.google.gson.annotations.SerializedName
import pbis.Author

/** A student's behaviour events (the activity log). */
data class ItemSummaries(
    @SerializedName("items") val items: List<ItemSummary> = emptyList()
)

/**
 * Every field has a default, so keys missing from the JSON keep them.
 */
data class ItemSummary(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("points") val points: Int = 0,
    @SerializedName("author") val author: Author = Author(),
    @SerializedName("createdAt") val createdAt: String = ""
)
