/*
 * Declares the Retrofit call for the signed-in user's profile and the Gson shape it arrives in;
 * every field may be absent, and wards reuse the same shape.
 */
package rooms

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET

/** The signed-in user's profile in the rooms space, with a guardian's wards. */
interface RoomsApi {
    /**
     * Returns the whole Response, so the caller checks status and body;
     * RoomsInfoRepository.refresh throws HttpException when it is not successful.
     */
    @GET("v1/users/me")
    suspend fun getCurrentUser(): Response<RoomsUserDTO>
}

data class RoomsUserDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("person_id") val personId: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("wards") val wards: List<RoomsUserDTO>? = null
)
