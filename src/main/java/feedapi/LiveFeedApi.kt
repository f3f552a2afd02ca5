package feedapi

import common.MetaDTO
import app.feed.model.CombinedFeedDTO
import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The live feed of a section: its posts, newest first, a page at a time. */
interface LiveFeedApi {
    /** Retrofit leaves out a query parameter whose value is null. */
    @GET("v2/s/{section_id}/live_feeds.json")
    suspend fun getLiveFeeds(
        @Path("section_id")
        sectionId: Long,
        @Query("filter_id")
        filterId: Long?,
        @Query("page_no")
        page: Int?,
        @Query("page_size")
        pageSize: Int?,
        @Query("max_images")
        maxImages: Int
    ): Response<LiveFeedListDTO>
}

/** A page of live-feed posts; a post has the fields of a combined-feed entry. */
data class LiveFeedListDTO(
    @SerializedName("live_feeds") val liveFeeds: List<CombinedFeedDTO>? = null,
    @SerializedName("meta") val meta: MetaDTO? = null
)
