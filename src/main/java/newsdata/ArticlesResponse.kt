/*
 * Gson models of a page of articles: the article list and the paging block. Every field is
 * nullable and defaults to null, so a key missing from the JSON leaves its field null.
 */
package newsdata

import com.google.gson.annotations.SerializedName

/** A page of a news section's articles. */
data class ArticlesResponse(
    @SerializedName("articles") val articles: List<ArticleDTO>? = null,
    @SerializedName("paging") val paging: Paging? = null
)

/**
 * One article as the server sends it; any field may be absent, the id included.
 */
data class ArticleDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("summary") val summary: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("author") val author: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("published_at") val publishedAt: String? = null,
    @SerializedName("attachments") val attachments: ArrayList<String>? = null
)

/**
 * Both values are nullable, so readers must handle a response without them.
 */
data class Paging(
    @SerializedName("page") val page: Int? = null,
    @SerializedName("total_pages") val totalPages: Int? = null
)
