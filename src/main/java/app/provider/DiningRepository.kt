package app.provider

import app.menu.MenuDetailsArgs
import app.menu.MenuDirectory
import dining.DiningAPI
import retrofit2.Response

/**
 * The dining menus from the media API (also built as MenuDetailsSource from the API and the
 * screen's arguments).
 */
class DiningRepository(
    private val api: DiningAPI,
    val args: MenuDetailsArgs,
) {
    suspend fun getMenus(page: Int, pageSize: Int, diningId: Long?): Response<MenuDirectory> =
        api.getMenus(page, pageSize, diningId)
}
