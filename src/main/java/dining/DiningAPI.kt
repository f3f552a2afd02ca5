package dining

import app.menu.MenuDirectory
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The dining section's menus on the media API. One page of menus with the section's header label;
 * `dining_id` narrows them to one dining location (all locations when absent).
 */
interface DiningAPI {

    @GET("v2/s/[section_id]/dining_menus.json")
    suspend fun getMenus(
        @Query("page_no") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("dining_id") diningId: Long?,
    ): Response<MenuDirectory>
}
