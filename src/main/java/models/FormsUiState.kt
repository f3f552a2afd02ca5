package models

import menu.MenuItemType

/**
 * One entry of the sections menu: a media section of the school or one of its forms. `iconId` is
 * an icon key or the URL of a custom icon.
 */
data class FormsUiState(
    val id: Long,
    val text: String,
    val iconId: String,
    val type: MenuItemType,
)
