package menu

import organizations.Filter

/**
 * A section's filters chosen for one kind of media section ([menuType]); the athletics screen
 * applies them when the kind is ATHLETICS (ViewUpdateObserver kind 7).
 */
data class FormsUiState(
    val menuType: MenuItemType,
    val filters: List<Filter>
)
