package com.branelor.badges.remote.models

import com.google.gson.annotations.SerializedName

/**
 * A message of the badge subscription (onUpdateUserBadges): which kind of badge of which class
 * changed, with the new counts as JSON text in [UserBadges.data].
 */
data class SubscriptionPayload(val data: Data? = null) {

    data class Data(
        @SerializedName("onUpdateUserBadges") val userBadges: UserBadges? = null
    )

    data class UserBadges(
        @SerializedName("badges") val data: String? = null,
        @SerializedName("class_id") val classId: String? = null,
        @SerializedName("badge_type") val badgeType: String? = null
    )
}
