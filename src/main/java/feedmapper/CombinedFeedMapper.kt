package feedmapper

import app.data.FeedItem
import app.feed.model.CombinedFeedDTO
import app.livefeed.LiveFeedItem
import com.branelor.media.news.ui.model.NewsUI

/** Turns the entries of a combined feed into list items: live-feed posts and news articles. */
class CombinedFeedMapper {

    /** An entry whose source is "live_feed" is a post; any other is an article. */
    fun toItem(dto: CombinedFeedDTO): FeedItem =
        if (dto.source == LIVE_FEED_SOURCE) {
            LiveFeedItem(
                id = dto.id ?: 0L,
                content = dto.contentText ?: dto.content,
                author = dto.author,
                avatar = dto.authorAvatar,
                timeAgo = dto.timeAgo,
                images = dto.liveFeedImages.orEmpty().mapNotNull { it?.url },
                categoryId = null
            )
        } else {
            NewsUI(
                id = dto.id ?: 0L,
                title = dto.title,
                content = dto.content,
                content_text = dto.contentText,
                time_ago = dto.timeAgo,
                author = dto.author,
                author_avatar = dto.authorAvatar,
                cover_image = dto.coverImage,
                link = dto.link,
                gallery_images = dto.galleryImages.orEmpty()
            )
        }

    companion object {
        const val LIVE_FEED_SOURCE = "live_feed"
    }
}
