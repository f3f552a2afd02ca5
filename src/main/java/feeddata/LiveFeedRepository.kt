package feeddata

import app.data.repository.getResource
import app.livefeed.LiveFeedItem
import com.branelor.data.Resource
import feedapi.LiveFeedApi
import feedcommon.LiveFeedMapper

/** One loaded page of the live feed and the number of the next page (null after the last). */
data class LiveFeedPage(val items: List<LiveFeedItem>, val nextPage: Int?)

/** Loads the live feed of a section from the server, a page at a time. */
class LiveFeedRepository(private val api: LiveFeedApi, private val mapper: LiveFeedMapper) {

    /** Pages count from 1; at most [MAX_IMAGES] images come with each post. */
    suspend fun getLiveFeedPage(sectionId: Long, filterId: Long?, page: Int, pageSize: Int): Resource<LiveFeedPage> =
        when (val result = getResource { api.getLiveFeeds(sectionId, filterId, page, pageSize, MAX_IMAGES) }) {
            is Resource.ResourceSuccess -> Resource.ResourceSuccess(
                LiveFeedPage(result.data.liveFeeds.orEmpty().map { mapper.toItem(it, filterId) }, result.data.meta?.nextPage)
            )
            is Resource.ErrorResource -> Resource.ErrorResource(null, result.message, result.code)
            is Resource.LoadingResource -> Resource.LoadingResource()
        }

    companion object {
        const val MAX_IMAGES = 10
    }
}
