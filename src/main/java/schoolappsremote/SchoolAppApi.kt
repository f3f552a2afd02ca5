/*
 * Declares the device-registration POST and its Gson bodies: the request carries the local id,
 * school, device id and platform, and the reply wraps the stored device.
 */
package schoolappsremote

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Registers this device (its push token) for a school's notifications. */
interface SchoolAppApi {
    /**
     * The push token travels in the Push-Token header, not the body; the whole Response comes back
     * so callers read status and body.
     */
    @POST("v2/school_app/devices")
    suspend fun registerDevice(
        @Header("Push-Token") fcmToken: String,
        @Body request: SchoolAppDeviceRequest
    ): Response<SchoolAppDeviceResponse>
}

/**
 * A request built with no arguments serializes zeros, empty strings and platform android.
 */
data class SchoolAppDeviceRequest(
    @SerializedName("local_id") val localId: Long = 0,
    @SerializedName("school_id") val schoolId: String = "",
    @SerializedName("mobile_device_id") val mobileDeviceId: String = "",
    @SerializedName("platform") val platform: String = "android"
)

data class SchoolAppDeviceResponse(
    @SerializedName("device") val device: SchoolAppDeviceDTO? = null
)

/**
 * Every reply field is nullable, so absent JSON keys stay null.
 */
data class SchoolAppDeviceDTO(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("local_id") val localId: Long? = null,
    @SerializedName("school_id") val schoolId: String? = null,
    @SerializedName("mobile_device_id") val mobileDeviceId: String? = null,
    @SerializedName("registered") val registered: Boolean? = null
)
