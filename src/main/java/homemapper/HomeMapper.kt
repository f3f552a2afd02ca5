/*
 * Builds the home feed from the server's home answer; combined and featured entries both go
 * through the one combined-feed mapper.
 */
package homemapper

import feed.HomeFeed
import feedmapper.CombinedFeedMapper
import home.HomeEvent
import homeapi.HomeDTO

/** Turns the server's home section into the home feed. */
class HomeMapper(private val feedMapper: CombinedFeedMapper = CombinedFeedMapper()) {

    /**
     * A missing list gives an empty list; an event lacking an id gets 0, and one lacking a title
     * or date text gets an empty string.
     */
    fun toHomeFeed(dto: HomeDTO): HomeFeed = HomeFeed(
        profile = HomeFeed.Profile(dto.profile?.imageUrl.orEmpty()),
        combinedList = dto.combinedFeeds.orEmpty().map(feedMapper::toItem),
        eventsList = dto.events.orEmpty().map { HomeEvent(it.id ?: 0L, it.title.orEmpty(), it.dateText.orEmpty(), it.location) },
        featuredList = dto.featured.orEmpty().map(feedMapper::toItem)
    )
}
