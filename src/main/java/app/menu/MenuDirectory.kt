/*
 * One page of menus, with its index, page count and optional header.
 */
package app.menu

class MenuDirectory(
    val directory: List<Menu> = listOf(),
    val pageIndex: Int = 1,
    val pageCount: Int = 1,
    val header: MenuLabel? = null,
)
