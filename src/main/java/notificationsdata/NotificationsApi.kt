/*
 * Declares the Retrofit call for one page of a section's notifications and the Gson shapes of its
 * reply, where every field is nullable and defaults to null.
 */
package notificationsdata

import common.MetaDTO
import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The notifications (alerts) a school posts in its notifications section, newest first. */
interface NotificationsApi {
    @GET("v2/s/{section_id}/notifications.json")
    suspend fun getNotifications(
        @Path("section_id") sectionId: Long,
        @Query("page_no") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<NotificationsListDTO>
}

/**
 * The repository takes the next page number from meta.
 */
data class NotificationsListDTO(
    @SerializedName("notifications") val notifications: List<NotificationDTO>? = null,
    @SerializedName("meta") val meta: MetaDTO? = null
)

data class NotificationDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("time_ago") val timeAgo: String? = null
)
