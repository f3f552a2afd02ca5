/*
 * Loads classwork pages forward only, turning each server page into ClassworkItem cards. The first
 * load is reported on refreshState and later pages on networkState. Both loads go through fetch,
 * which calls the API synchronously. On failure it posts an error and keeps a retry closure; on
 * success it posts the page and returns it. A failed load never calls its paging callback, and
 * only retry() runs it again.
 */
package datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import classroom.StreamApi
import classroom.StreamList
import com.branelor.data.Resource
import events.EventType
import items.ClassworkItem
import kotlinx.coroutines.runBlocking
import retrofit2.Response

/**
 * The classwork of the current class, a page at a time (`v1/classes/[class_id]/classwork`) under
 * [filter], with the state of the first load ([refreshState]) and of later pages ([networkState]).
 */
class AssignmentsPageNetworkState(
    private val streamApi: StreamApi,
    private val filter: EventType
) : PageKeyedDataSource<String, ClassworkItem>() {

    val networkState = MutableLiveData<Resource<Any>>()
    val refreshState = MutableLiveData<Resource<Any>>()

    private var retryLoad: (() -> Unit)? = null

    fun retry() {
        // The closure is cleared before it runs, so a second retry() does nothing unless that run
        // fails again and stores a new one.
        retryLoad?.let { retryLoad = null; it() }
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, ClassworkItem>) {
        refreshState.postValue(Resource.LoadingResource())
        val page = fetch("", params.requestedLoadSize, refreshState) { loadInitial(params, callback) } ?: return
        // Items whose payload is not an assignment or assessment are dropped, so a page can hold
        // fewer cards than requested, or none.
        callback.onResult(page.streamObjects.orEmpty().mapNotNull(StreamItemMapper::toClassworkItem), page.previousPageToken, page.nextPageToken)
        networkState.postValue(Resource.ResourceSuccess(page))
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, ClassworkItem>) {
        networkState.postValue(Resource.LoadingResource())
        val page = fetch(params.key, params.requestedLoadSize, networkState) { loadAfter(params, callback) } ?: return
        callback.onResult(page.streamObjects.orEmpty().mapNotNull(StreamItemMapper::toClassworkItem), page.nextPageToken)
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, ClassworkItem>) = Unit

    private fun fetch(token: String, size: Int, state: MutableLiveData<Resource<Any>>, again: () -> Unit): StreamList? {
        val response: Response<StreamList>? = try {
            runBlocking { streamApi.listClasswork(token, size, filter.filter) }
        } catch (e: Exception) {
            null
        }
        val body = response?.body()
        if (response == null || !response.isSuccessful || body == null) {
            retryLoad = again
            // Example: an exception gives message "" and code 0, an HTTP 500 gives its message and
            // code 500, and a 200 with no body is an error with code 200.
            state.postValue(Resource.ErrorResource(message = response?.message().orEmpty(), code = response?.code() ?: 0))
            return null
        }
        state.postValue(Resource.ResourceSuccess(body))
        return body
    }
}
