/*
 * Retrofit declaration of the pages endpoint and the Gson shapes of its reply: a wrapper object
 * whose pages list holds each page's id, title and content, each of them nullable.
 */
package pages

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The pages of a pages section, in their order. */
interface PagesApi {
    @GET("v2/s/{section_id}/pages.json")
    suspend fun getPages(@Path("section_id") sectionId: Long): Response<PagesListDTO>
}

data class PagesListDTO(@SerializedName("pages") val pages: List<PageDTO>? = null)

data class PageDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null
)
