/*
 * Declares a Retrofit GET for one page of articles, with filter, page number and page size sent as
 * query parameters.
 */
package articles

import newsdata.ArticlesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ArticlesApi {
    @GET("v2/s/[section_id]/articles.json")
    suspend fun fetchArticles(
        @Query("filter_id") filterId: Long?,
        @Query("page_no") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<ArticlesResponse>
}
