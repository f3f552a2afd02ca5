/*
 * Carries an assignment's submission counts for Gson.
 */
package app.assignment.dto

import com.google.gson.annotations.SerializedName

/**
 * The counts arrive as strings, so callers must parse them; any missing key stays null.
 */
data class StatisticsDTO (
    @SerializedName("totalAssigned")
    val totalAssigned: String? = null,

    @SerializedName("totalSubmitted")
    val totalSubmitted: String? = null,

    @SerializedName("unreviewedSubmissionsCount")
    val unreviewedSubmissionsCount: String? = null
)
