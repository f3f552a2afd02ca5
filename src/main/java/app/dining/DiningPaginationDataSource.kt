/*
 * Pages through dining menus for one diningId by adapting MenuDirectory responses to the generic
 * pagination base. Each page is fetched through DiningPageResource, and a successful result
 * updates stateFlow with its header before passing through unchanged.
 */
package app.dining

import app.menu.Menu as Dining
import app.menu.MenuDirectory
import app.menu.MenuLabel
import app.provider.DiningPageResource
import app.provider.DiningRepository
import com.branelor.data.Resource as Resource2
import com.branelor.data.Resource.ResourceSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach

class DiningPaginationDataSource(
    private val repository: DiningRepository,
    private val diningId: Long?
) : PaginationDataSource<Dining, MenuDirectory, MenuLabel>() {

    /**
     * Starts as an empty label, with both fields null, until a successful page carries a header.
     */
    val stateFlow = MutableStateFlow(MenuLabel(null, null))

    override fun getItems(data: MenuDirectory): List<Dining> = data.directory

    override fun getCurrentPage(data: MenuDirectory): Int = data.pageIndex

    override fun getTotalPageCount(data: MenuDirectory): Int = data.pageCount

    override fun fetchPage(page: Int, pageSize: Int): Flow<Resource2<MenuDirectory>> {
        return DiningPageResource(repository, pageSize, diningId, page).flow.onEach {
            if (it is ResourceSuccess) {
                it.data.header.let { responseHeader ->
                    if (responseHeader != null && stateFlow.value != responseHeader) {
                        stateFlow.value = responseHeader
                    }
                }
            }
        }
    }
}
