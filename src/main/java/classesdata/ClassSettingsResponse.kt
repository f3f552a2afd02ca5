/*
 * Gson model of the class settings reply: one nullable settings object holding a nullable on/off
 * flag for each class section.
 */
package classesdata

import com.google.gson.annotations.SerializedName

/** GET v1/classes/{class_id}/settings: which parts of the class are switched on. */
data class ClassSettingsResponse(
    @SerializedName("settings") val settings: ClassSettingsDTO? = null
)

/**
 * A key missing from the JSON leaves its flag null rather than false, so readers can tell an
 * absent setting from a disabled one.
 */
data class ClassSettingsDTO(
    @SerializedName("streams") val streams: Boolean? = null,
    @SerializedName("messages") val messages: Boolean? = null,
    @SerializedName("materials") val materials: Boolean? = null,
    @SerializedName("assignments") val assignments: Boolean? = null,
    @SerializedName("classwork") val classwork: Boolean? = null,
    @SerializedName("behavior") val behavior: Boolean? = null
)
