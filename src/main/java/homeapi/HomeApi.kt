/*
 * Declares the home section request for Retrofit and the Gson models its reply is read into. Every
 * field is nullable with a null default, so keys missing from the reply read as null.
 */
package homeapi

import app.feed.model.CombinedFeedDTO
import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The home section of a school: profile picture, latest feed entries, coming events, featured entries. */
interface HomeApi {
    /**
     * The section id fills the path, and the raw Response leaves checking the status to the
     * caller.
     */
    @GET("v2/s/{section_id}/home.json")
    suspend fun getHome(@Path("section_id") sectionId: Long): Response<HomeDTO>
}

data class HomeDTO(
    @SerializedName("profile") val profile: ProfileDTO? = null,
    @SerializedName("combined_feeds") val combinedFeeds: List<CombinedFeedDTO>? = null,
    @SerializedName("events") val events: List<HomeEventDTO>? = null,
    @SerializedName("featured") val featured: List<CombinedFeedDTO>? = null
)

data class ProfileDTO(@SerializedName("image_url") val imageUrl: String? = null)

data class HomeEventDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("date_text") val dateText: String? = null,
    @SerializedName("location") val location: String? = null
)
