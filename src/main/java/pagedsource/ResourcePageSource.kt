package pagedsource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.branelor.data.Resource
import kotlinx.coroutines.runBlocking

/** One loaded page of a list and the number of the next page (null after the last). */
data class LoadedPage<T>(val items: List<T>, val nextPage: Int?)

/**
 * A list paged from the server, pages counted from 1. The paging library calls the loads on its
 * fetch thread, so each load waits for its call there. The first page's load posts its state to
 * [state]: loading, then success with the page's items, or the error.
 */
class ResourcePageSource<T : Any>(
    private val state: MutableLiveData<Resource<List<T>>>,
    private val load: suspend (page: Int, pageSize: Int) -> Resource<LoadedPage<T>>
) : PageKeyedDataSource<Int, T>() {

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>) {
        state.postValue(Resource.LoadingResource())
        when (val result = runBlocking { load(1, params.requestedLoadSize) }) {
            is Resource.ResourceSuccess -> {
                callback.onResult(result.data.items, null, result.data.nextPage)
                state.postValue(Resource.ResourceSuccess(result.data.items))
            }
            else -> {
                callback.onResult(emptyList(), null, null)
                state.postValue(Resource.ErrorResource(emptyList(), result.message.orEmpty(), result.code ?: 0))
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        when (val result = runBlocking { load(params.key, params.requestedLoadSize) }) {
            is Resource.ResourceSuccess -> callback.onResult(result.data.items, result.data.nextPage)
            // A failed next page ends the list where it is.
            else -> callback.onResult(emptyList(), null)
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        // Pages are only appended.
    }

    /**
     * Creates a source over [load] for each (re)load; [refresh] drops the current one so the list
     * loads again from page 1. [load] returning null (nothing to load yet) gives an empty list.
     */
    class Factory<T : Any>(private val load: () -> (suspend (Int, Int) -> Resource<LoadedPage<T>>)?) : DataSource.Factory<Int, T>() {
        val state = MutableLiveData<Resource<List<T>>>()
        private var current: DataSource<Int, T>? = null

        override fun create(): DataSource<Int, T> {
            val loader = load()
            val source = if (loader == null) ResourcePageSource(state) { _, _ -> Resource.ResourceSuccess(LoadedPage(emptyList<T>(), null)) }
                else ResourcePageSource(state, loader)
            current = source
            return source
        }

        fun refresh() {
            current?.invalidate()
        }
    }
}
