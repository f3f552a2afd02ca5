/*
 * Gson response wrapper with the "combined_feeds" list, whose entries may be null, and "meta".
 * Each is null when its key is absent.
 */
package app.feed.model

import com.google.gson.annotations.SerializedName
import common.MetaDTO

data class CombinedFeedListDTO(
    @SerializedName("combined_feeds") val combinedFeeds: List<CombinedFeedDTO?>? = null,
    @SerializedName("meta") val meta: MetaDTO? = null
)
