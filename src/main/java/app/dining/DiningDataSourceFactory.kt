/*
 * Creates dining menu paging sources and exposes the header label of the newest one. Each create()
 * builds a source for the current diningId and publishes it in stateFlow, and pagingFlow follows
 * only that newest source's label flow.
 */
package app.dining

import androidx.paging.DataSource
import app.menu.Menu as Dining
import app.menu.MenuLabel
import app.provider.DiningRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

@ExperimentalCoroutinesApi
class DiningDataSourceFactory(
    private val repository: DiningRepository
) : DataSource.Factory<Int, Dining>() {

    /**
     * Read only in create(), so a change reaches only sources built afterwards.
     */
    var diningId: Long? = null
    private val stateFlow = MutableStateFlow<DiningPaginationDataSource?>(null)

    val pagingFlow: Flow<MenuLabel> = stateFlow.filterNotNull().flatMapLatest { it.stateFlow }

    /** Drops the current pages; the list reloads through a new source (with the current id). */
    fun invalidate() {
        stateFlow.value?.invalidate()
    }

    override fun create(): DataSource<Int, Dining> {
        return DiningPaginationDataSource(repository, diningId).also {
            stateFlow.value = it
        }
    }

}
