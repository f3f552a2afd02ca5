package notifications

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The schools' push-notification groups and this device's subscriptions to them. */
interface NotificationsApi {
    @GET("v2/notification_groups")
    suspend fun getGroups(): Response<List<NotificationGroup>>

    /** Subscribes the registered school-app device to a group, or unsubscribes it. */
    @PUT("v2/school_app/devices/{device_id}/notification_groups/{group_id}")
    suspend fun updateGroup(
        @Path("device_id") deviceId: Long,
        @Path("group_id") groupId: Long,
        @Body request: GroupSubscriptionRequest
    ): Response<NotificationGroup>
}

/** A push group of one organization (school). */
data class NotificationGroup(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("org_id") val organizationId: Long = 0,
    @SerializedName("subscribed") val subscribed: Boolean = false
)

data class GroupSubscriptionRequest(
    @SerializedName("name") val name: String,
    @SerializedName("subscribed") val subscribed: Boolean
)
