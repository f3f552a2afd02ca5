package app.livefeed

import app.data.FeedItem

/** A live-feed post as the lists show it; [categoryId] is the filter its page was loaded with. */
data class LiveFeedItem(
    val id: Long,
    val content: String?,
    val author: String?,
    val avatar: String?,
    val timeAgo: String?,
    val images: List<String>,
    val categoryId: Long?
) : FeedItem(id)
