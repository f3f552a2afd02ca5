package app.data

/** A feed's filter as its screens select it: the same pick-list item as the other filters. */
typealias FilterOption = com.branelor.app.ui.SelectableItem
