package app.dining

import androidx.paging.PageKeyedDataSource
import com.branelor.data.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * A page-keyed paging source over a paged API: pages are numbered from 1, and a page's own index
 * and page count tell whether another one follows. Paging runs these loads on its background
 * executor, so each load waits for the first settled state of [fetchPage]; an error ends the
 * list there.
 */
abstract class PaginationDataSource<Item : Any, Page, Header> : PageKeyedDataSource<Int, Item>() {

    abstract fun getItems(data: Page): List<Item>

    abstract fun getCurrentPage(data: Page): Int

    abstract fun getTotalPageCount(data: Page): Int

    abstract fun fetchPage(page: Int, pageSize: Int): Flow<Resource<Page>>

    private fun load(page: Int, pageSize: Int): Page? = runBlocking {
        val settled = fetchPage(page, pageSize).first { it !is Resource.LoadingResource }
        (settled as? Resource.ResourceSuccess)?.data
    }

    private fun nextKey(data: Page): Int? =
        getCurrentPage(data).let { if (it < getTotalPageCount(data)) it + 1 else null }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Item>) {
        val data = load(1, params.requestedLoadSize)
        if (data == null) callback.onResult(emptyList(), null, null)
        else callback.onResult(getItems(data), null, nextKey(data))
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
        val data = load(params.key, params.requestedLoadSize)
        if (data == null) callback.onResult(emptyList(), null)
        else callback.onResult(getItems(data), nextKey(data))
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
        // Pages are only loaded forwards from the first one.
        callback.onResult(emptyList(), null)
    }
}
