package staff

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The staff directory of the section on the media API: a page of staff members, optionally of one
 * filter (a department) and matching a search text.
 */
interface StaffAPI {

    @GET("v2/s/[section_id]/staff.json")
    suspend fun getStaff(
        @Query("page_no") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("filter_id") filterId: Long?,
        @Query("query") query: String?,
    ): Response<StaffPageDTO>
}

/** A page of staff members. */
class StaffPageDTO(
    @SerializedName("staff") val staff: List<StaffMemberDTO>? = null,
    @SerializedName("page") val page: Int = 1,
    @SerializedName("total_pages") val totalPages: Int = 1,
)

/** A staff member as the API sends it; the e-mail may hold HTML. */
class StaffMemberDTO(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
)
