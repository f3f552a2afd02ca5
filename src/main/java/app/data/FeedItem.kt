package app.data

/** An entry of a media feed (news article, live-feed post); [baseId] identifies its row. */
open class FeedItem(val baseId: Long) : java.io.Serializable
