/*
 * Pages a chat thread's attachments for a PageKeyedDataSource. loadInitial starts at page 0, each
 * result supplies the next page number while pages remain, and loadAfter fetches that key. Both go
 * through load, which runs the API call in this source's scope, posts network state and passes
 * mapped items to the callback. A failed load stores a closure that retry runs once; clear cancels
 * the loads in flight.
 */
package app.chat.messages

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.attachments.model.Attachment2
import app.chat.thread.ResourceState
import chatremote.ThreadAttachmentDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import messages.thread.MessagesThreadRepository

/**
 * Pages (0-based, as the server counts them) of every attachment sent in one chat thread, newest
 * message first. [networkState] follows each load, [refreshState] only the first one.
 */
class MessageThreadPagingSource(
    private val repository: MessagesThreadRepository,
    private val chatThreadId: String
) : PageKeyedDataSource<Int, Attachment2>() {

    val networkState = MutableLiveData<ResourceState>()
    val refreshState = MutableLiveData<ResourceState>()

    private val job = Job()
    /**
     * The own Job replaces the one in the repository's context, so clear cancels only this
     * source's loads and leaves the repository scope running.
     */
    private val scope = CoroutineScope(repository.scope.coroutineContext + job)
    private var retryAction: (() -> Unit)? = null

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Attachment2>) {
        refreshState.postValue(ResourceState.LOADING)
        // On failure, loadInitial records itself for retry and posts FAILED to refreshState as
        // well as networkState.
        load(0, params.requestedLoadSize, { retryAction = { loadInitial(params, callback) }; refreshState.postValue(ResourceState.FAILED) }) { items, page, totalPages ->
            refreshState.postValue(ResourceState.LOADED)
            // A next key is given only while pages remain: page 0 of 3 gives 1, page 2 of 3 gives
            // null and ends paging. There is no previous key.
            callback.onResult(items, null, if (page + 1 < totalPages) page + 1 else null)
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Attachment2>) {
        // A failed loadAfter stores its retry but leaves refreshState unchanged.
        load(params.key, params.requestedLoadSize, { retryAction = { loadAfter(params, callback) } }) { items, page, totalPages ->
            callback.onResult(items, if (page + 1 < totalPages) page + 1 else null)
        }
    }

    /**
     * Pages only grow forward from page 0, so there is nothing to load before.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Attachment2>) {}

    private fun load(page: Int, pageSize: Int, onError: () -> Unit, onResult: (List<Attachment2>, Int, Int) -> Unit) {
        networkState.postValue(ResourceState.LOADING)
        scope.launch {
            try {
                val response = repository.api.threadAttachments(chatThreadId, page, pageSize)
                // A success drops any stored retry, so an older failure is not replayed.
                retryAction = null
                networkState.postValue(ResourceState.LOADED)
                onResult(response.attachments.map { it.toAttachment() }, page, response.totalPages)
            } catch (e: Exception) {
                networkState.postValue(ResourceState.FAILED)
                onError()
            }
        }
    }

    /** Runs the last failed load again. */
    fun retry() {
        // Clears the stored action before running it, so a repeated tap does nothing until a new
        // failure stores a fresh retry.
        retryAction?.also { retryAction = null }?.invoke()
    }

    /** Stops the loads still running. */
    fun clear() = job.cancelChildren()

    private fun ThreadAttachmentDto.toAttachment() = Attachment2(
        id = id,
        url = url,
        name = fileName,
        mimeType = mimeType,
        date = createdAt
    )
}
