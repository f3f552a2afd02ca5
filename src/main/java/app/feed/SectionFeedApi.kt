/*
 * Declares one Retrofit call that fetches a page of a section's combined feed. Retrofit leaves a
 * null filterId, page or pageSize out of the query, while sectionId and maxImages are always sent.
 */
package app.feed

import app.feed.model.CombinedFeedListDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SectionFeedApi {
    @GET("v2/s/{section_id}/combined_feeds.json")
    suspend fun getCombinedFeeds(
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
    ): Response<CombinedFeedListDTO>
}
