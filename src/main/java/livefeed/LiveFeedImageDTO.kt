package livefeed

import com.google.gson.annotations.SerializedName

/** An image of a live-feed post. */
data class LiveFeedImageDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("thumb_url") val thumbUrl: String? = null
)
