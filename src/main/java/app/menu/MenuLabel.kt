/*
 * Title and subtitle for a menu list header; both default to null.
 */
package app.menu

class MenuLabel(
    val title: String? = null,
    val subtitle: String? = null,
)
