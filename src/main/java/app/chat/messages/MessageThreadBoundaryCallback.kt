package app.chat.messages

import androidx.annotation.MainThread
import androidx.paging.PagedList
import com.branelor.chat.ui.models.MessageUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import messages.thread.GetChatThreadMessages
import messages.thread.MessagesThreadRepository
import com.branelor.data.Resource
import threadmodels.MessageThreadPage
import com.branelor.app.extensions.orZero

/**
 * Paging callback for one chat thread: loads the first page into the repository and publishes its
 * load state through resourceFlow.
 */
class MessageThreadBoundaryCallback(
    private val coroutineScope: CoroutineScope,
    val repository: MessagesThreadRepository,
    private val chatThreadId: String
) : PagedList.BoundaryCallback<MessageUI>() {

    // cursor returned by the last successful load
    private var lastCursor: String? = null

    private val resourceState = MutableStateFlow<Resource<Any>>(Resource.LoadingResource(Any()))
    val resourceFlow = resourceState

    // avoid triggering multiple requests in the same time
    private var shouldLoadInitial = true
    private var isReady = true
    private var endWhileBusy: MessageUI? = null

    @MainThread
    override fun onZeroItemsLoaded() {
        // The flag is cleared before launching, so only the first call ever starts the initial
        // load. Later calls, including those from onItemAtFront, do nothing.
        if (shouldLoadInitial) {
            shouldLoadInitial = false
            coroutineScope.launch {
                resourceState.value = Resource.LoadingResource(Any())
                flow {
                    // A null cursor requests the first page of the thread.
                    emitAll(GetChatThreadMessages(repository, chatThreadId, null)())
                }.flowOn(Dispatchers.IO).collect(ThreadResourceCollector(this@MessageThreadBoundaryCallback))
            }
        }
    }

    class ThreadResourceCollector(
        private val handler: MessageThreadBoundaryCallback
    ) : FlowCollector<Resource<MessageThreadPage>> {
     override suspend fun emit(value: Resource<MessageThreadPage>) {
            if (value is Resource.ResourceSuccess) {
                // A success always leaves the cursor non-null (an empty string when the page has
                // none), which stops onItemAtFront from asking for the initial load.
                handler.lastCursor = value.data?.cursor ?: ""
                val messages = value.data?.messages ?: listOf()
                handler.repository.insertMessages(messages)
                handler.resourceState.value = Resource.ResourceSuccess(Any())
            } else if (value is Resource.ErrorResource) {
                // An error leaves lastCursor unchanged, so the thread still counts as not loaded.
                handler.resourceState.value = Resource.ErrorResource(Any(), message = value.message ?: "", code = value.code.orZero())
            }
     }
    }
    @MainThread
    override fun onItemAtEndLoaded(itemAtEnd: MessageUI) {
       // The oldest message shown: the page from the last cursor (an empty one: no older page),
       // or from that message while this callback has loaded none (the thread's socket may have
       // stored the first page before the list ever was empty), one request at a time.
       // Saving a page rebuilds the list, whose one call at its end comes while this one is busy:
       // it is kept, and made once the page is saved.
       val cursor = (lastCursor ?: itemAtEnd.id).takeIf { it.isNotEmpty() } ?: return
       if (!isReady) {
           endWhileBusy = itemAtEnd
           return
       }
       isReady = false
       coroutineScope.launch {
           flow {
               emitAll(GetChatThreadMessages(repository, chatThreadId, cursor)())
           }.flowOn(Dispatchers.IO).collect(ThreadResourceCollector(this@MessageThreadBoundaryCallback))
           isReady = true
           endWhileBusy?.let { endWhileBusy = null; onItemAtEndLoaded(it) }
       }
    }

    @MainThread
    override fun onItemAtFrontLoaded(itemAtFront: MessageUI) {
        // This only applies while no page has succeeded and the front item's status is not 3.
        // shouldLoadInitial still limits it to a single request.
        if (itemAtFront.status != 3 && lastCursor == null) {
            onZeroItemsLoaded()
        }
    }

}
