/*
 * Serves as the paging boundary callback for the chat list. When the list is empty or its end is
 * reached, it loads chats using the stored next-page token. Each emitted Resource becomes saved
 * chats, an updated token, per-chat listener coroutines and two LiveData states. resources mirrors
 * every emission, while loadResults keeps the outcome of the first or clearing load.
 */
package app.chat.messages

import androidx.lifecycle.MutableLiveData
import app.chat.model.ChatList
import messageslist.ListenToMercuryMessages
import messageslist.MessagesListRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.branelor.app.extensions.orZero
import androidx.paging.PagedList
import items.MessageItemModel
import com.branelor.data.Resource

class MessagesListPagination(
    private val repository: MessagesListRepository,
    private val scope: CoroutineScope
) : PagedList.BoundaryCallback<MessageItemModel>() {

    private val resourceResult = MutableLiveData<Resource<Any>>(Resource.LoadingResource(Any()))
    /**
     * Starts as loading. Only a clearing load, a null value, or a success arriving while it holds
     * no success can overwrite it.
     */
    private val lastLoadResult = MutableLiveData<Resource<Any>>(Resource.LoadingResource(Any()))

    /**
     * Keyed by chat id. An entry is replaced only once its job is no longer active, so each chat
     * has at most one live listener started here.
     */
    private val listenerJobs = mutableMapOf<Any?, Job>()

    private val fetchedTimeOnRetry = {
        if (repository.refreshResult.state().value) {
            repository.fetchTimeStore.save(repository.fetchedTime())
        }
    }

    val resources = resourceResult

    val loadResults = lastLoadResult

    /**
     * Uses setValue, so it must run on the main thread. A success must carry a ChatList, or the
     * cast throws.
     */
    private suspend fun manageResource(resource : Resource<Any>, clearLastResult : Boolean) {
        when (resource) {
            is Resource.ResourceSuccess -> {
                val data = resource.data as ChatList
                val messages =  data.chats.map { it.id }
                // Starts one listener coroutine per chat on the page that has none running, tied to
                // scope's lifetime.
                val tasks = messages.map { id ->
                    val running = listenerJobs[id]
                    if (running != null && running.isActive) running
                    else scope.launch {
                        ListenToMercuryMessages(repository, id, scope).invoke()
                    }.also { listenerJobs[id] = it }
                }

                repository.saveChats(data.chats)
                repository.setNextPageToken(data.nextPageToken)
                val success = Resource.ResourceSuccess<Any>(Any())
                resourceResult.setValue(success)
                // Example: an end load emits loading, then success, then error. With loading still
                // stored, loadResults takes the success, and the later error reaches only
                // resources.
                if(lastLoadResult.value !is Resource.ResourceSuccess || clearLastResult){
                    lastLoadResult.setValue(success)
                }
            }
            is Resource.ErrorResource -> {
                val error = Resource.ErrorResource<Any>(
                    Any(),
                    message = resource.message ?: "",
                    code = resource.code.orZero()
                )
                resourceResult.setValue(error)
                if(lastLoadResult.value == null || clearLastResult){
                    lastLoadResult.setValue(error)
                }
            }
            else -> {
                val loading = Resource.LoadingResource<Any>(Any())
                resourceResult.setValue(loading)
                if(lastLoadResult.value == null || clearLastResult){
                    lastLoadResult.setValue(loading)
                }
            }
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: MessageItemModel) {
        scope.launch {
            val token = repository.nextPageToken.value
            // collectLatest cancels an unfinished manageResource when the next emission arrives.
            // The token is read once when the coroutine starts.
            repository.getChats(token, clear = false).collectLatest{
                manageResource(it, false)
            }
        }
    }

    override fun onZeroItemsLoaded() {
        scope.launch {
            val token = repository.nextPageToken.value
            // Passing true here lets every emission of this load overwrite loadResults.
            repository.getChats(token, clear = true).collectLatest{
                manageResource(it, true)
            }
        }
    }
}
