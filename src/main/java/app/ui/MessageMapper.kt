package app.ui

import androidx.navigation.NavDirections

/** A navigation command that a [NavigationViewModel] posts for its screen to perform. */
sealed class MessageMapper {

    /** Navigate with [action] (its action id and arguments). */
    data class Navigate(val action: NavDirections) : MessageMapper()

    /** Go back to the previous screen. */
    object Back : MessageMapper()
}
