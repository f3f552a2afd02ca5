/*
 * Backs the chat thread list screen. Threads are paged from the local database through a PagedList
 * LiveData whose boundary callback, MessagesListPagination, loads more. That list is wrapped
 * together with the network and refresh states in a Pager. Creating the view model checks the
 * database state, and clearing it disconnects the repository's subscription sockets. Opening a
 * thread marks it as read in the background and navigates to the thread screen straight away.
 */
package app.chat.thread

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.chat.messages.MessageItemMapper
import items.MessageItemModel
import com.branelor.chat.ui.models.ThreadUI
import app.chat.messages.MessagesListPagination
import messageslist.MessagesListRepository
import app.data.resource.FlagManager
import pager.Pager
import app.ui.NavigationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import rooms.RoomsInfoRepository
import rooms.classes.ClassesRepository

class MessagesListViewModel(
    roomsInfoRepository: RoomsInfoRepository,
    val chatRepository: MessagesListRepository,
    val threadMapper: MessageItemMapper,
    classesRepository: ClassesRepository,
    @JvmField val flagManager: FlagManager
) : NavigationViewModel() {

    // Only classes with a non-empty id are passed on
    val chatListLiveData =
        classesRepository.currentClassStateFlow
            .filter { it.data.classId.isNotEmpty() }
            .asLiveData()

    init {
        // This runs before chatListPager is built, because Kotlin runs property initializers and
        // init blocks in declaration order.
        chatRepository.checkDatabaseState(viewModelScope)
    }

    val chatListPager: Pager<MessageItemModel> = run {
        val pagingHandler = MessagesListPagination(
            repository = chatRepository,
            scope = viewModelScope
        )

        // Pages hold 20 items, so the first load asks for 60, which is three pages. A further page
        // is requested once the list is within 20 items of the loaded edge.
        val pagedThreadsLiveData =
            chatRepository.loadFromDataBase()
                .map { threadMapper.convert(it) }
                .toLiveData(
                    PagedList.Config.Builder()
                        .setEnablePlaceholders(true)
                        .setInitialLoadSizeHint(60)
                        .setPageSize(20)
                        .setPrefetchDistance(20)
                        .build(),
                    boundaryCallback = pagingHandler
                )


        // Invalidating the current data source makes the LiveData build a fresh PagedList from the
        // database. If no list has been produced yet, the call is skipped.
        val refreshAction = {
            pagedThreadsLiveData.value?.dataSource?.invalidate()
            Unit
        }
        Pager(
            pagedProducer = pagedThreadsLiveData,
            networkStateProducer = pagingHandler.loadResults,
            refreshStateProducer = pagingHandler.resources,
            forceRefresh = refreshAction,
            withFilter = refreshAction,
            retry = {}
        )
    }

    /**
     * These three values are read once from chatListPager, so they must stay declared below it.
     */
    val pagedThreads = chatListPager.pagedList
    val refreshState = chatListPager.refreshState
    val loadState = chatListPager.networkState

    override fun onCleared() {
        chatRepository.disconnectSubscriptionSockets()
    }

    fun openThread(threadModel: MessageItemModel) {
        val threadId = threadModel.threadId
        // Marking the thread as read runs on the IO dispatcher, and the navigation below does not
        // wait for it to finish.
        viewModelScope.launch(Dispatchers.IO) {
            SetChatThreadAsReadCoroutine(this@MessagesListViewModel, threadId).invoke()
        }

        with(threadMapper.toThreadUI(threadModel)) {
            navigate(
                MessagesToThreadDirections(
                    thread = this
                )
            )
        }
    }

    /** Opens the thread screen with no thread yet, where the user picks the recipients. */
    fun openSelectRecipientsFragment() {
        navigate(MessagesToThreadDirections(thread = ThreadUI("", emptyList())))
    }

    suspend fun setChatThreadAsRead(threadId: String) = chatRepository.setChatThreadAsRead(threadId)

    fun refreshChatList() {
        val scope = viewModelScope
        chatRepository.refreshAll(scope)
    }
}
