package com.branelor.media.news.ui.model

import app.data.FeedItem

/** A news article as the feeds and the details sheet show it. */
data class NewsUI(
    val id: Long = 0,
    val title: String? = null,
    val content: String? = null,
    val content_text: String? = null,
    val time_ago: String? = null,
    val author: String? = null,
    val author_avatar: String? = null,
    val cover_image: String? = null,
    val link: String? = null,
    val gallery_images: List<String>? = null
) : FeedItem(id)
