/*
 * Gson model for one combined feed item. Each field takes its JSON key from @SerializedName, and
 * every field is nullable and defaults to null, so any missing or null key leaves null.
 */
package app.feed.model

import com.google.gson.annotations.SerializedName
import livefeed.LiveFeedImageDTO

/**
 * Private properties are filled in by Gson but can't be read outside the class, though they still
 * count in equals, hashCode, toString and copy. status is the only mutable field. authorAvatar
 * reads either "author_avatar" or "avatar". jid and filterColor are typed Any, so Gson keeps the
 * raw JSON shape, for example numbers as Double. liveFeedImages may hold null entries.
 */
data class CombinedFeedDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("jid") private val jid: Any? = null,
    @SerializedName("author_id") private val authorId: Long? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("content_text") val contentText: String? = null,
    @SerializedName("published_on") private val publishedOn: String? = null,
    @SerializedName("publish_date") private val publishDate: String? = null,
    @SerializedName("day") private val day: String? = null,
    @SerializedName("month") private val month: String? = null,
    @SerializedName("year") private val year: String? = null,
    @SerializedName("time_ago") val timeAgo: String? = null,
    @SerializedName("author") val author: String? = null,
    @SerializedName("filter_name") private val filterName: List<String>? = null,
    @SerializedName("filter_color") private val filterColor: List<Any>? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("caption") private val caption: String? = null,
    @SerializedName(value = "author_avatar", alternate = arrayOf("avatar")) val authorAvatar: String? = null,
    @SerializedName("cover_image") val coverImage: String? = null,
    @SerializedName("approved") private val approved: Boolean? = null,
    @SerializedName("to_facebook") private val toFacebook: Boolean? = null,
    @SerializedName("to_twitter") private val toTwitter: Boolean? = null,
    @SerializedName("snippet") private val snippet: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("live_feed_images") val liveFeedImages: List<LiveFeedImageDTO?>? = null,
    @SerializedName("gallery_images") val galleryImages: List<String>? = null
)
