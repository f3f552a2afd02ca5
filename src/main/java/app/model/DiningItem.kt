package app.model

/**
 * A dining location the menus can be narrowed to (the dining section's filter).
 */
data class DiningItem(
    val id: Long,
    val name: String,
) {
    val title: String get() = name
}
