package newsresult

import com.branelor.media.news.provider.domain.models.NewsArticle

/** One page of articles and where the next page starts. */
data class ArticlesResult(
    val hasMore: Boolean = false,
    val nextPageNumber: Int? = null,
    val articles: List<NewsArticle> = emptyList()
)
