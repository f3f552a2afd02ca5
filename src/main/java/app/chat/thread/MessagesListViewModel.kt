package app.chat.thread

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.chat.messages.MessageItemMapper
import app.chat.messages.MessageItemModel
import app.chat.messages.MessagesListPagination
import messageslist.MessagesListRepository
import app.data.resource.FlagManager
import app.paging.Pager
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
    val flagManager: FlagManager
) : NavigationViewModel() {

    // Only classes with a non-empty id are passed on
    val chatListLiveData =
        classesRepository.currentResource.asStateFlow()
            .filter { it.data.id.isNotEmpty() }
            .asLiveData()

    init {
        // Property initializers and init blocks run in the order written, so this database check
        // starts before the pager below is built.
        chatRepository.checkDatabaseState(viewModelScope)
    }

    val chatListPager: Pager<MessageItemModel> = run {
        val pagingHandler = MessagesListPagination(
            listsRepository = chatRepository,
            scope = viewModelScope
        )

        // Placeholders are on, the first load asks for 60 rows (three pages of 20), and the next
        // page loads within 20 rows of the end. When the database runs out, pagingHandler fetches
        // more.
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


        Pager(
            liveData = pagedThreadsLiveData,
            pagingStateLiveData = pagingHandler.loadResults,
            loadResourceState = pagingHandler.resources,
            onRefreshAction = {
                pagedThreadsLiveData.value?.dataSource?.invalidate()
            },
            onRetryLoadAction = {}
        )
    }

    /**
     * These read chatListPager, so they must stay below it or they would see null during
     * construction.
     */
    val pagedThreads = chatListPager.pagedData
    val refreshState = chatListPager.refreshState
    val loadState = chatListPager.loadState

    override fun onCleared() {
        chatRepository.disconnectSubscriptionSockets()
    }

    fun openThread(threadModel: MessageItemModel) {
        val threadId = threadModel.threadId
        // Marking the thread as read runs on IO and navigation does not wait for it. It is
        // cancelled if the view model is cleared.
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

    fun refreshChatList() {
        val scope = viewModelScope
        chatRepository.refreshAll(scope)
    }
}
