package pager

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.branelor.data.Resource
import datasource.NetworkStatus

/**
 * A paged list with the load state of its pages and the actions on it: [retry] a failed page,
 * [refreshCallback] to load it again from the start, [invalidate] to rebuild it (a new filter).
 */
class Pager<T : Any> private constructor(
    val pagedList: LiveData<PagedList<T>>,
    val networkStatus: LiveData<NetworkStatus?>?,
    val networkState: LiveData<Resource<Any>>,
    val refreshState: LiveData<Resource<Any>>,
    private val retryCallback: () -> Unit,
    val refreshCallback: () -> Unit,
    val invalidate: () -> Unit
) {
    /** A list whose data source reports a [NetworkStatus] and one load state. */
    constructor(
        pagedList: LiveData<PagedList<T>>,
        networkStatus: LiveData<NetworkStatus?>,
        networkState: LiveData<Resource<Any>>,
        retry: () -> Unit,
        initialLoad: () -> Unit,
        invalidate: () -> Unit
    ) : this(pagedList, networkStatus, networkState, networkState, retry, initialLoad, invalidate)

    fun retry() = retryCallback()

    companion object {
        /** A list whose data source reports the state of each page and of a refresh apart. */
        operator fun <T : Any> invoke(
            pagedProducer: LiveData<PagedList<T>>,
            networkStateProducer: LiveData<Resource<Any>>,
            refreshStateProducer: LiveData<Resource<Any>>,
            forceRefresh: () -> Unit,
            withFilter: () -> Unit,
            retry: () -> Unit
        ): Pager<T> = Pager(pagedProducer, null, networkStateProducer, refreshStateProducer, retry, forceRefresh, withFilter)
    }
}
