/*
 * Fetches one page of articles through the repository's API and turns the response into an
 * ArticlesResult of NewsArticle models plus paging info. It is a NetworkBoundResource that never
 * persists: isPersistable returns false, and the disk conversion ignores its input and returns an
 * empty result. The constructor's filter, page and page size are passed unchanged to the request.
 * The page size is also used when computing whether more pages follow.
 */
package articles

import app.data.repository.NetworkBoundResource
import com.branelor.app.extensions.toTimeAgo
import com.branelor.media.news.provider.domain.models.NewsArticle
import newsdata.ArticlesResponse
import newsresult.ArticlesResult
import paging.PagingUtils
import retrofit2.Response

class ArticlesFetchCall(
    private val repository: ArticlesRepository,
    private val pageSize: Int,
    private val filterId: Long?,
    private val page: Int
) : NetworkBoundResource<ArticlesResponse, ArticlesResult>() {
    override fun convertFromCloud(response: ArticlesResponse?): ArticlesResult {
        val articles = ArrayList<NewsArticle>()
        // Each response item becomes one NewsArticle. Missing fields become empty strings, id 0 or
        // an empty gallery, and time ago uses the publish time, falling back to the creation time.
        // A null response or article list yields no articles.
        response?.articles?.map { item ->
            articles.add(
                NewsArticle(
                    id = item.id ?: 0L,
                    title = item.title ?: "",
                    content = item.body ?: "",
                    content_text = item.summary ?: "",
                    time_ago = (item.publishedAt ?: item.createdAt).toTimeAgo() ?: "",
                    author = item.author ?: "",
                    cover_image = item.imageUrl ?: "",
                    link = item.url ?: "",
                    gallery_images = item.attachments ?: ArrayList()
                )
            )
        }
        // Paging info is derived from the response's paging data, the number of articles converted
        // here and the requested page size.
        val pageInfo = PagingUtils.computePageInfo(response?.paging, articles.size, pageSize)
        return ArticlesResult(pageInfo.hasMore, pageInfo.nextPageNumber, articles)
    }

    override fun convertFromDisk(item: ArticlesResult?): ArticlesResult {
        return ArticlesResult()
    }

    override fun isPersistable(): Boolean {
        return false
    }

    override suspend fun fetchFromCloud(): Response<ArticlesResponse> {
        return repository.api.fetchArticles(
            filterId = filterId,
            page = page,
            pageSize = pageSize
        )
    }
}
