package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections

/** Opens the gallery through [actionId] at image [position] of [images]. */
data class CombinedFeedToGalleryAction(
    override val actionId: Int,
    val images: Array<String>,
    val position: Int
) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            putStringArray("images", images)
            putInt("position", position)
        }
}
