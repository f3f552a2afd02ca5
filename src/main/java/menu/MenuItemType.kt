package menu

/**
 * The kinds of media sections a school's menu can hold; MainActivity maps each to its screen.
 */
enum class MenuItemType {
    HOME,
    LIVE_FEED,
    NEWS,
    COMBINED_FEED,
    EVENTS,
    ATHLETICS,
    STAFF,
    DINING,
    NOTIFICATIONS,
    DOCUMENTS,
    PAGES,
    FORMS,
    FORMS_V2,
    FORMSV2_DETAIL,
}
