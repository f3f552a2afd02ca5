package com.branelor.chat.ui.models

import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import com.branelor.minidokaid.R
import java.io.Serializable

/**
 * A person who can receive a message, and the author of a message. [role] is the label resource
 * of the participant type; [wards] a comma-separated list of a guardian's wards.
 */
data class RecipientUI(
    val id: String,
    val userId: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String,
    val email: String,
    @StringRes val role: Int,
    val wards: String
) : Serializable {

    val fullName: String get() = "$firstName $lastName"

    /** Colours of the initials placeholder, fixed per person: colour resources, as loadAvatar reads them. */
    val placeHolderBackgroundColor: Int get() = PLACEHOLDER_BACKGROUNDS[Math.floorMod(id.hashCode(), PLACEHOLDER_BACKGROUNDS.size)]
    val placeHolderFontColor: Int get() = R.color.primaryWhite

    val isSelected = ObservableBoolean(false)

    companion object {
        private val PLACEHOLDER_BACKGROUNDS = intArrayOf(R.color.purpleEggplant, R.color.teal70, R.color.copper70, R.color.primaryPurple)
    }
}
