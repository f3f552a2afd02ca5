package feed

import app.data.FeedItem
import home.HomeEvent

/** The home screen of a school: the user's picture, the latest feed, the coming events and the featured items. */
data class HomeFeed(
    val profile: Profile,
    val combinedList: List<FeedItem>,
    val eventsList: List<HomeEvent>,
    val featuredList: List<FeedItem>
) {
    /** An empty [imageUrl] means no picture. */
    data class Profile(val imageUrl: String)
}
