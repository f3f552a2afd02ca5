/*
 * Models one news article as a feed item that is compared by value. equals and hashCode use the
 * same nine fields, from id through link. gallery_images is left out of both, so two articles that
 * differ only in their gallery images count as equal. Every field is a mutable var, so changing
 * one after the object is stored in a hash-based set or map changes its hash.
 */
package com.branelor.media.news.provider.domain.models

import androidx.annotation.Keep
import app.data.FeedItem
import java.util.Objects

@Keep
class NewsArticle(
    var id: Long = 0,
    var title: String? = null,
    var content: String? = null,
    var content_text: String? = null,
    var time_ago: String? = null,
    var author: String? = null,
    var author_avatar: String? = null,
    var cover_image: String? = null,
    var link: String? = null,
    var gallery_images: MutableList<String>? = null,
) : FeedItem(
    id
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so an instance of a subclass is never equal to a
        // NewsArticle.
        if (other == null || NewsArticle::class.java != other.javaClass) return false
        val that = other as NewsArticle
        return id == that.id &&
            title == that.title &&
            content == that.content &&
            content_text == that.content_text &&
            time_ago == that.time_ago &&
            author == that.author &&
            author_avatar == that.author_avatar &&
            cover_image == that.cover_image &&
            link == that.link
    }

    override fun hashCode(): Int {
        // Objects.hash accepts null fields and hashes each one as 0.
        return Objects.hash(
            id,
            title,
            content,
            content_text,
            time_ago,
            author,
            author_avatar,
            cover_image,
            link
        )
    }
}
