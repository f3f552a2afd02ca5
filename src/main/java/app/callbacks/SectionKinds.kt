package app.callbacks

import menu.MenuItemType
import organizations.Section

/** The menu kind of a school's section (the screen MainActivity opens for it); null when the app has none. */
val Section.kind: MenuItemType?
    get() = MenuItemType.values().firstOrNull { it.name == type.name }
