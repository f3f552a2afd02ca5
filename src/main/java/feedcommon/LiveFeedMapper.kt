package feedcommon

import app.feed.model.CombinedFeedDTO
import app.livefeed.LiveFeedItem

/** Turns the server's live-feed posts into list items. */
class LiveFeedMapper {

    /** A post without images gets an empty image list; an image without a URL is left out. */
    fun toItem(dto: CombinedFeedDTO, categoryId: Long?): LiveFeedItem = LiveFeedItem(
        id = dto.id ?: 0L,
        content = dto.contentText ?: dto.content,
        author = dto.author,
        avatar = dto.authorAvatar,
        timeAgo = dto.timeAgo,
        images = dto.liveFeedImages.orEmpty().mapNotNull { it?.url },
        categoryId = categoryId
    )
}
