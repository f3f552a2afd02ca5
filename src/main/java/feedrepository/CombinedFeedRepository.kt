/*
 * Fetches one page of a section's combined feed through the API and maps each entry with the
 * mapper into a page of list items plus the server's next page number.
 */
package feedrepository

import app.data.FeedItem
import app.data.repository.getResource
import app.feed.SectionFeedApi
import com.branelor.data.Resource
import feedmapper.CombinedFeedMapper
import pagedsource.LoadedPage

/** Loads a section's combined feed (news and live-feed posts) from the server, a page at a time. */
class CombinedFeedRepository(private val api: SectionFeedApi, private val mapper: CombinedFeedMapper) {

    /**
     * Null entries are dropped, a missing list gives an empty page, and a missing meta gives a
     * null next page; an error keeps its message and code but no data.
     */
    suspend fun getFeedPage(sectionId: Long, filterId: Long?, page: Int, pageSize: Int): Resource<LoadedPage<FeedItem>> =
        when (val result = getResource { api.getCombinedFeeds(sectionId, filterId, page, pageSize, MAX_IMAGES) }) {
            is Resource.ResourceSuccess -> Resource.ResourceSuccess(
                LoadedPage(result.data.combinedFeeds.orEmpty().filterNotNull().map(mapper::toItem), result.data.meta?.nextPage)
            )
            is Resource.ErrorResource -> Resource.ErrorResource(null, result.message, result.code)
            is Resource.LoadingResource -> Resource.LoadingResource()
        }

    companion object {
        const val MAX_IMAGES = 10
    }
}
