package messageslist

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.chat.model.Chat
import app.chat.model.ChatList
import app.common.Logger
import chatremote.ChatApi
import chatthreads.ChatThreadEntity
import com.branelor.data.Resource
import dto.MarkAsReadRequestDto
import entities.ChatParticipantEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import threadslocal.ThreadsDao
import websocket.SocketEntry
import websocket.WebSocketFactory

/**
 * The signed-in user's chat threads: pages from the chat service are stored in the local chat
 * database, which the threads list shows; each loaded thread is watched over the Mercury socket.
 */
class MessagesListRepository(
    private val api: ChatApi,
    private val threadsDao: ThreadsDao,
    val subscriptionFactory: WebSocketFactory
) {
    private val nextPageTokenState = MutableStateFlow<String?>(null)
    val nextPageToken: StateFlow<String?> = nextPageTokenState

    /** The thread the list was last asked to refresh for (null: the whole list). */
    val chatThreadIdState = MutableStateFlow<String?>(null)

    /** Open list subscriptions and their subscription ids, by thread id. */
    val subscriptions: MutableMap<String, SocketEntry> = mutableMapOf()
    val subscriptionIds: MutableMap<String, String> = mutableMapOf()

    /** The chats of the pages loaded so far. */
    val chats = MutableLiveData<List<Chat>>(emptyList())
    private val loadedChats = mutableListOf<Chat>()
    /** How many threads the pages loaded so far held (a clear fetch goes on as far). */
    private var threadsReached = 0

    val refreshResult = RefreshResult()
    val fetchTimeStore = FetchTimeStore()

    fun loadFromDataBase(): DataSource.Factory<Int, ChatThreadEntity> = threadsDao.loadThreads()

    fun currentChats(): List<Chat> = loadedChats.toList()

    /** Drops what is stored when the list starts without a page token (a fresh list). */
    fun checkDatabaseState(scope: CoroutineScope) {
        if (nextPageToken.value == null) {
            scope.launch { threadsDao.clearThreads() }
        }
    }

    /**
     * One page of chats from [token] (the first page when it is empty). With [clear] the list starts
     * over: from its first page, on as far as the pages loaded so far reached (in one page), which
     * replaces the stored threads it covers. A next page without a token is past the last: nothing loads
     * (else the list, saving the first page again, would reach its end and ask again without end).
     */
    fun getChats(token: String?, clear: Boolean): Flow<Resource<Any>> = flow {
        if (!clear && token.isNullOrEmpty()) return@flow
        emit(Resource.LoadingResource(null))
        emit(
            try {
                var page = api.getChats(if (clear) null else token)
                while (clear && page.nextPageToken.isNotEmpty() && page.chats.size < threadsReached) {
                    page = api.getChats(page.nextPageToken).let { it.copy(chatThreads = page.chats + it.chats) }
                }
                threadsReached = page.chats.size + if (clear) 0 else threadsReached
                if (clear) {
                    // The stored rows stay while the page's chats are saved over them (the list
                    // never empties): only the threads the page leaves out, of the range it covers
                    // (all of them when it is the last page), are dropped.
                    val from = if (page.nextPageToken.isEmpty()) "" else page.chats.lastOrNull()?.lastMessageSentAt.orEmpty()
                    threadsDao.deleteThreadsNotIn(page.chats.map { it.id }, from)
                    loadedChats.clear()
                }
                Resource.ResourceSuccess(page)
            } catch (e: Exception) {
                Resource.ErrorResource(null, e.message ?: "", (e as? HttpException)?.code() ?: 0)
            }
        )
    }

    /**
     * The first page again, the list's refresh: emits the page once it arrived (a failed refresh
     * is logged and emits nothing).
     */
    fun observeMessages(chatThreadId: String?, clear: Boolean): Flow<Resource<Any>> {
        chatThreadIdState.value = chatThreadId
        return getChats(null, clear).filter {
            if (it is Resource.ErrorResource) handleError(IllegalStateException("refresh failed: ${it.code} ${it.message}"))
            it is Resource.ResourceSuccess
        }
    }

    fun refreshAll(scope: CoroutineScope) {
        scope.launch {
            try {
                RefreshAll(this@MessagesListRepository).refreshAll()
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    suspend fun saveChats(chats: List<Chat>) {
        val threads = chats.map { it.toEntity() }
        val participants = chats.flatMap { chat -> chat.participants.map { it.toEntity(chat) } }
        threadsDao.insertChatThreads(threads, participants)
        chats.forEach { chat -> loadedChats.removeAll { it.id == chat.id }; loadedChats += chat }
        this.chats.postValue(loadedChats.toList())
        refreshResult.done.value = true
    }

    /** An empty token means there is no further page. */
    fun setNextPageToken(token: String) {
        nextPageTokenState.value = token
        fetchTimeStore.save(fetchedTime())
    }

    fun fetchedTime(): Long = System.currentTimeMillis()

    /** Marks the thread read on the server, then in the list. */
    suspend fun setChatThreadAsRead(threadId: String) {
        try {
            api.markRead(MarkAsReadRequestDto(threadId))
            threadsDao.setThreadRead(threadId)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    fun handleError(error: Throwable) {
        Logger.error("Chat list: ${error.message}")
    }

    fun disconnectSubscriptionSockets() {
        subscriptions.values.forEach { entry ->
            entry.client?.let {
                it.socket?.close(1000, null)
                it.job.cancel()
            }
            entry.client = null
        }
        subscriptions.clear()
        subscriptionIds.clear()
    }

    private fun Chat.toEntity() = ChatThreadEntity(
        id = id,
        cls = classId,
        topic = title,
        expiresAt = "",
        client = "",
        dbId = 0,
        lastMessage = lastMessageSent,
        lastMessageAt = lastMessageSentAt,
        unread = unreadMessagesCount > 0,
        unreadCount = unreadMessagesCount,
        state = channel,
        flaggedCount = flaggedMessageCount,
        isFlagged = isFlagged,
        participantIds = participants.map { it.id },
        otUserId = "",
        lastSenderName = sentBy,
        wards = wards
    )

    private fun app.chat.model.Participant.toEntity(chat: Chat) = ChatParticipantEntity(
        id = id,
        userId = userId,
        firstName = firstName,
        lastName = lastName,
        avatarUrl = avatarUrl,
        email = email,
        participantType = participantType,
        wards = wards,
        lastReadAt = lastMessageReadAt
    )

    class RefreshResult {
        internal val done = MutableStateFlow(false)

        /** True once a page was stored. */
        fun state(): StateFlow<Boolean> = done
    }

    class FetchTimeStore {
        var time: Long = 0L
            private set

        fun save(time: Long) {
            this.time = time
        }
    }

    companion object {
        /** The socket channels whose broadcasts change the list (new message, update, flag). */
        val messageChannels = listOf(2, 3, 8)
    }
}
