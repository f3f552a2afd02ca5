/*
 * Loads one page of articles per paging request. It runs an ArticlesFetchCall for the page number,
 * waits for its first non-loading result, and turns that into UI items or a load error. Pages only
 * go forward, and with no refresh key a refresh starts again at page 1.
 */
package news

import androidx.paging.PagingSource
import androidx.paging.PagingState
import articles.ArticlesFetchCall
import articles.ArticlesRepository
import com.branelor.data.Resource
import com.branelor.media.news.provider.domain.models.NewsArticle
import com.branelor.media.news.ui.model.NewsUI
import kotlinx.coroutines.flow.first

/** The pages of the section's articles, each loaded through [ArticlesFetchCall]. */
class ArticlesPagingSource(
    private val repository: ArticlesRepository,
    private val pageSize: Int,
    private val filterId: Long?
) : PagingSource<Int, NewsUI>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NewsUI> {
        val page = params.key ?: 1
        // first suspends past the loading emissions until a success or an error arrives.
        val result = ArticlesFetchCall(repository, pageSize, filterId, page).flow.first { it !is Resource.LoadingResource }
        return when (result) {
            is Resource.ResourceSuccess -> LoadResult.Page(
                data = result.data.articles.map { it.toUI() },
                prevKey = null,
                nextKey = if (result.data.hasMore) result.data.nextPageNumber else null
            )
            else -> LoadResult.Error(RuntimeException(result.message ?: "Error"))
        }
    }

    override fun getRefreshKey(state: PagingState<Int, NewsUI>): Int? = null

    /**
     * A null gallery becomes an empty list, so the UI model never carries null there.
     */
    private fun NewsArticle.toUI() = NewsUI(
        id = id, title = title, content = content, content_text = content_text, time_ago = time_ago,
        author = author, author_avatar = author_avatar, cover_image = cover_image, link = link,
        gallery_images = gallery_images ?: emptyList()
    )
}
