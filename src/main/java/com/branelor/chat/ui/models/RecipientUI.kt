package com.branelor.chat.ui.models

import android.graphics.Color
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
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

    /** Colours of the initials placeholder, fixed per person. */
    val placeHolderBackgroundColor: Int get() = PLACEHOLDER_BACKGROUNDS[Math.floorMod(id.hashCode(), PLACEHOLDER_BACKGROUNDS.size)]
    val placeHolderFontColor: Int get() = Color.WHITE

    val isSelected = ObservableBoolean(false)

    companion object {
        private val PLACEHOLDER_BACKGROUNDS = intArrayOf(
            Color.parseColor("#5C3A6B"), Color.parseColor("#2E6B5E"), Color.parseColor("#8A5A2B"), Color.parseColor("#3A4F8A")
        )
    }
}
