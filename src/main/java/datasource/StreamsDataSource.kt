/*
 * Loads stream posts forward only for one tab, mapping each page through
 * StreamItemMapper.toAttachmentItem. It reports a coarse networkStatus for the first load, plus
 * FAILED for any failed load, and a Resource networkState for every request. fetch calls the API
 * synchronously. On failure it keeps a retry closure, and the paging callback is not called until
 * retry() runs that closure.
 */
package datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import classroom.StreamApi
import classroom.StreamList
import com.branelor.data.Resource
import items.AttachmentItem
import items.StreamTab
import kotlinx.coroutines.runBlocking
import retrofit2.Response

/**
 * The posts of the current class's stream, a page at a time (`v1/classes/[class_id]/streams`),
 * filtered by [tabType]. The page key is the server's page token.
 */
class StreamsDataSource(
    private val streamApi: StreamApi,
    private val tabType: StreamTab
) : PageKeyedDataSource<String, AttachmentItem>() {

    val networkStatus = MutableLiveData<NetworkStatus?>()
    val networkState = MutableLiveData<Resource<Any>>()

    /** Runs the last failed load again. */
    private var retryLoad: (() -> Unit)? = null

    fun retry() {
        retryLoad?.let { retryLoad = null; it() }
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, AttachmentItem>) {
        // Both values are posted from the loading thread. If the result is posted before the main
        // thread delivers LOADING, observers see only the result.
        networkStatus.postValue(NetworkStatus.LOADING)
        networkState.postValue(Resource.LoadingResource())
        val page = fetch("", params.requestedLoadSize) { loadInitial(params, callback) } ?: return
        val items = page.streamObjects.orEmpty().mapNotNull(StreamItemMapper::toAttachmentItem)
        // EMPTY follows the mapped list, not the server's, so a first page whose objects all fail
        // to map shows as empty.
        networkStatus.postValue(if (items.isEmpty()) NetworkStatus.EMPTY else NetworkStatus.LOADED)
        callback.onResult(items, page.previousPageToken, page.nextPageToken)
    }

    /**
     * A later page leaves networkStatus as the first load set it, unless the page fails.
     */
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, AttachmentItem>) {
        networkState.postValue(Resource.LoadingResource())
        val page = fetch(params.key, params.requestedLoadSize) { loadAfter(params, callback) } ?: return
        callback.onResult(page.streamObjects.orEmpty().mapNotNull(StreamItemMapper::toAttachmentItem), page.nextPageToken)
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, AttachmentItem>) = Unit

    private fun fetch(token: String, size: Int, again: () -> Unit): StreamList? {
        val response: Response<StreamList>? = try {
            runBlocking { streamApi.listStreams(token, size, tabType.streamType) }
        } catch (e: Exception) {
            null
        }
        val body = response?.body()
        if (response == null || !response.isSuccessful || body == null) {
            retryLoad = again
            // After a failed later page, networkStatus reads FAILED even though the first page is
            // still shown.
            networkStatus.postValue(NetworkStatus.FAILED)
            networkState.postValue(Resource.ErrorResource(message = response?.message().orEmpty(), code = response?.code() ?: 0))
            return null
        }
        networkState.postValue(Resource.ResourceSuccess(body))
        return body
    }
}
