package models

import app.model.DiningItem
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
    // Content handed over with the entry (the news and events screens take it); no menu entry
    // carries any yet, so it is always empty.
    val items: List<Nothing> = emptyList(),
    // The section's filter options (dining locations, staff departments) and a form's address.
    val filters: List<DiningItem> = emptyList(),
    val url: String = "",
) {
    val title: String get() = text
}
