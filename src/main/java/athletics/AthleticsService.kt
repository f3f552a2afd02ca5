package athletics

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The athletics schedule of a section: its games and events, optionally of some teams only. */
interface AthleticsService {
    /** team_ids is a comma-separated list; Retrofit leaves it out when null (all teams). */
    @GET("v2/s/{section_id}/athletics.json")
    suspend fun getAthletics(
        @Path("section_id") sectionId: Long,
        @Query("team_ids") teamIds: String?
    ): Response<AthleticsDTO>
}

data class AthleticsDTO(
    @SerializedName("title") val title: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("events") val events: List<AthleticEventDTO>? = null
)

data class AthleticEventDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("team_name") val teamName: String? = null,
    @SerializedName("opponent_name") val opponentName: String? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("start_date") val startDate: String? = null,
    @SerializedName("details") val details: String? = null
)
