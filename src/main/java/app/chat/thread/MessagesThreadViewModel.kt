package app.chat.thread

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.branelor.chat.message_thread.provider.domain.models.Message
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.minidokaid.R
import attachments.AttachmentsRepository
import app.attachments.model.Attachment2
import app.chat.messages.MessageThreadBoundaryCallback as MessagesBoundaryCallback
import app.chat.messages.MessagesListDependencies
import app.common.Logger
import app.core.Event as Resource
import app.data.resource.FlagManager
import app.ui.NavigationViewModel
import com.branelor.data.Resource as Resource2
import chat.models.MessageType
import com.branelor.chat.ui.models.FlagDetailsUI
import pager.Pager as ThreadDetails
import rooms.RoomsInfoRepository
import roomsinfo.RoomsInfo
import java.util.UUID
import rooms.classes.ClassesRepository
import messages.thread.MessagesThreadRepository
import app.coroutines.DispatchersProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Holds the state of one chat thread screen: the paged messages of the open thread, the recipients
 * for a new thread, the draft and the results of sends and flag actions, and the events that user
 * actions produce.
 */
class MessagesThreadViewModel(
    private val application: Application,
    roomsInfoRepository: RoomsInfoRepository,
    private val messagesThreadRepository: MessagesThreadRepository,
    val classRepository: ClassesRepository,
    private val attachmentsRepository: AttachmentsRepository,
    val mapper: MessageMapper,
    private val dataSource: MessagesListDependencies,
    val flagManager: FlagManager,
    private val dispatchersProvider: DispatchersProvider,
) : NavigationViewModel() {

    /**
     * Read once, when the view model is built; later changes to the repository's room info are not
     * seen here, and `currentUser` wraps this same snapshot each time it is read.
     */
    val roomInfo: RoomsInfo = roomsInfoRepository.roomInfo.value

    /** The signed-in user, as read at construction. */
    val currentUser: CurrentUser get() = CurrentUser(roomInfo)

    /** A user and the kind of user ("guardian", "student", "teacher": the rooms role). */
    class CurrentUser(val info: RoomsInfo) {
        val userType: String get() = info.role
    }

    private val loading = MutableStateFlow(false)

    /**
     * Kept as a StateFlow so it always has a value; `_resultState` returns this same flow, and
     * `resultLiveData` collects it on the io dispatcher while that LiveData is observed.
     */
    val resultState = MutableStateFlow(Resource<Any>(0))
    val _resultState get() = resultState
    val resultLiveData = resultState.asLiveData(dispatchersProvider.io)

    val threadLiveData = MutableLiveData<ThreadUI>()

    /** The id of the open thread ("" while a new thread has none yet). */
    val threadId = MutableLiveData<String>()

    /**
     * Starts as NewThread; `createThread` moves it to ExistingThread only for a thread with an id,
     * and `selectRecipient` moves it to CreatingThread.
     */
    val threadMode: MutableLiveData<ThreadMode> = MutableLiveData(ThreadMode.NewThread)

    val threadModeLiveData: LiveData<ThreadMode> = threadMode

    /**
     * True in every mode but ExistingThread, so NewThread, CreatingThread and SearchingRecipients
     * all count as creating.
     */
    val isCreatingThreadLive = threadModeLiveData.map {
        it != ThreadMode.ExistingThread
    }

    /**
     * Saved through the repository in `onCleared`, as "" when it holds null.
     */
    val messageDraft: MutableLiveData<String> = MutableLiveData("")

    val messageDraftView: LiveData<String> = messageDraft

    val refreshSignal =
        MutableLiveData<Any>()

    val refreshSignalView: LiveData<Any> = refreshSignal

    private val pendingAction: MutableLiveData<Any> =
        MutableLiveData<Any>()

    // Builds the paged message list of the selected thread, backed by the local database
    val threadDetails = threadLiveData.map { thread ->
        val chatThreadId = thread.id
        // Each new `threadLiveData` value builds a fresh boundary callback, data source and paged
        // list; `switchMap` then exposes only the newest paged list, so the Pager's other parts
        // never reach observers.
        val repository = dataSource.repository
        val boundaryCallback = MessagesBoundaryCallback(viewModelScope, repository, chatThreadId)
        // Opens the thread's socket (new messages, flags, typing) and marks the thread read.
        if (chatThreadId.isNotEmpty()) {
            // Called on every new thread value with an id, including a repeated `setThread` of the
            // same thread; a thread with an empty id opens no channel and is not marked read.
            repository.listenToChatThreadChannel(currentClassId(), chatThreadId, roomInfo.userId)
            viewModelScope.launch(dispatchersProvider.io) {
                try {
                    // A failure is only logged; the list still loads from the local database.
                    messages.thread.MarkMessageAsRead(repository, chatThreadId).invoke()
                } catch (e: Exception) {
                    Logger.e(e)
                }
            }
        }
        // Each page is mapped on the paging load thread: entity to domain, domain to UI, then the
        // translation overlay, then `markAsRead` from one DAO query per message. `tracked()`
        // records every data source this factory creates.
        val messages = repository.messagesThreadDao.loadMessages(chatThreadId)
            .map { repository.messageEntityToDomain(it) }
            .mapByPage { page -> page.map { m -> withTranslation(dataSource.mapper.convertMessage(m)).copy(markAsRead = repository.messagesThreadDao.isReadByOthers(chatThreadId, roomInfo.userId, m.createdAt)) } }.tracked()
        // With no placeholders, the first load asks for 60 items (three pages of 20), and the next
        // page is fetched once the list is within 40 items of its loaded end.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(20)
            .setPrefetchDistance(40)
            .setInitialLoadSizeHint(60)
            .build()
        // When the local list runs out, the paging library calls the boundary callback, which can
        // fetch more messages of `chatThreadId` into the database.
        val pagedList = messages.toLiveData(config, boundaryCallback = boundaryCallback)
        // Rebound for each thread, so `showTranslation` and `showOriginal` reload the newest
        // source of the current thread; until a thread has been mapped, it stays a no-op.
        refreshThread = { latestSource?.invalidate() }
        ThreadDetails(
            pagedList,
            boundaryCallback.resourceFlow.asLiveData(),
            MutableLiveData(),
            { pagedList.value?.dataSource?.invalidate() },
            {},
            {}
        )
    }.switchMap { it.pagedList }

    val flagLiveData = MutableLiveData<Boolean>()

    val searchQuery: MutableLiveData<String> = MutableLiveData("")
    private val recipientsLive: MutableLiveData<List<RecipientUI>> =
        MutableLiveData<List<RecipientUI>>()
    /**
     * Mirrors `recipientsLive`; it only updates while observed, through `recipientsView`.
     */
    val recipientsMediator = MediatorLiveData<List<RecipientUI>>().apply {
        addSource(recipientsLive) { list ->
            this.value = list
        }
    }

    /**
     * Collects for the whole life of the view model; only success results change the list, so
     * loading and error results keep the last one.
     */
    init {
        viewModelScope.launch {
            messagesThreadRepository.getMessagesFromDao().collect { result ->
                if (result is Resource2.ResourceSuccess) {
                    // The user is left out by `id` against `roomInfo.userId`, the same test
                    // `setThread` applies to participants.
                    val recipients = result.data!!.recipients.filter { it.id != roomInfo.userId }
                        .map { recipient ->
                            mapper.toRecipientUI(recipient)
                        }
                    recipientsLive.value = recipients
                }
            }
        }
    }

    /** Every recipient found for the thread (the user left out). */
    val recipients: LiveData<List<RecipientUI>> get() = recipientsLive

    /** [recipients] narrowed by the search query. */
    val filteredRecipients = MutableLiveData<List<RecipientUI>?>()

    /** The recipients picked for a new thread. */
    val selectedRecipients = MutableStateFlow<List<RecipientUI>>(emptyList())

    val isNewThread = MutableLiveData(false)

    /**
     * `isLoading`, `isSubmittingReport`, `submittingReport` and `isUnflagging` all return this
     * same object, so setting any of them changes all of them.
     */
    private val isRecipientSearch: MutableLiveData<Boolean> = MutableLiveData(false)

    val isRecipientSearchView: LiveData<Boolean> = isRecipientSearch

    /**
     * Set to Error by `sendMessage` when a send fails.
     */
    val errorEvent: MutableLiveData<ReportStatus> = MutableLiveData()

    val errorEventView: LiveData<ReportStatus> = errorEvent

    val isSending = MutableLiveData<Boolean>()

    /**
     * A request of this screen (find thread, report, remove flag) is running: one flag, which the
     * report's submit sets, its answer clears and the report button's text follows (isRecipientSearchView).
     */
    val isLoading: MutableLiveData<Boolean> get() = isRecipientSearch

    val isSubmittingReport: MutableLiveData<Boolean> get() = isLoading
    val submittingReport: MutableLiveData<Boolean> get() = isSubmittingReport
    val isUnflagging: LiveData<Boolean> get() = isLoading

    /** The message whose flag the remove-flag sheet removes. */
    var selectedMessageId: String? = null

    val isLoadingMore = MutableLiveData<Boolean>()

    val isLoadingMoreView: LiveData<Boolean> = isLoadingMore

    /**
     * Created with no replay and no buffer: `emit` suspends until every current subscriber takes
     * the event, and an event emitted while nothing collects is lost.
     */
    val eventChannel2 = MutableSharedFlow<Event>()
    val eventFlow = eventChannel2.asSharedFlow()

    val sendResultLive = MutableLiveData<ReportStatus>()

    val sendResultView: LiveData<ReportStatus> = sendResultLive

    val isUploadingFile = MutableLiveData<Boolean>()

    val isUploadingFileView: LiveData<Boolean> = isUploadingFile

    val recipientsView: LiveData<List<RecipientUI>> = recipientsMediator

    private val attachmentsState: MutableStateFlow<List<Attachment2>> = MutableStateFlow(emptyList())

    val attachmentsStateView: StateFlow<List<Attachment2>> = attachmentsState

    private val attachments: MutableLiveData<List<Attachment2>> = MutableLiveData()

    val attachmentsView: LiveData<List<Attachment2>> = attachments

    private val selectedAttachments: MutableLiveData<List<Attachment2>> = MutableLiveData()

    val selectedAttachmentsView: LiveData<List<Attachment2>> =
        selectedAttachments

    /**
     * Saves the draft when the view model is cleared.
     */
    public override fun onCleared() {
        messagesThreadRepository.saveDraft(messageDraft.value ?: "")
    }

    /**
     * Produced by `handleAction` and delivered through `eventFlow`.
     */
    sealed class Event {
        data class MessageIdEvent(val messageId: String) : Event()
        data class MessageContentEvent(val messageId: String, val content: String) : Event()

        class MessageEdited(val message: MessageUI) : Event()

        object Dismissed : Event()

        class MessageResent(val message: MessageUI) : Event()

        class MessageDeleted(val message: MessageUI) : Event()
    }

    /**
     * Passed to `handleAction`; all of them but MessageSend and MessageIdAction only become an
     * Event.
     */
    sealed class Action {

        class MessageIdAction(val id: String) : Action()
        object ClearAction : Action()
        class MessageUpdate(val message: MessageUI) : Action()
        class MessageSend(val message: MessageUI) : Action()
        class MessageResend(val message: MessageUI) : Action()
        class MessageDelete(val message: MessageUI) : Action()
    }

    /**
     * `THREAD` is the same constant as ExistingThread.
     */
    enum class ThreadMode {
        NewThread,
        CreatingThread,
        ExistingThread,
        SearchingRecipients;

        companion object {
            /** An existing thread is open. */
            val THREAD = ExistingThread
        }
    }

    /** The outcome of a send, a report or a flag removal; [Reset] once it was shown. */
    enum class ReportStatus {
        Reset,
        Success,
        Error;

        /**
         * The aliases are the same enum constants: SUCCESS, REPORT_SUCCESS and Removed are all
         * Success, so a check cannot tell a send from a report or a removal.
         */
        companion object {
            val SUCCESS = Success
            val REPORT_SUCCESS = Success
            val Removed = Success
            val REPORT_ERROR = Error
            val RemoveFailed = Error
        }
    }

    /** The send results: the states of [ReportStatus]. */
    object SendResult {
        /**
         * The same constants as ReportStatus, so both names compare equal.
         */
        val Reset = ReportStatus.Reset
        val Success = ReportStatus.Success
        val Error = ReportStatus.Error
    }

    /**
     * The `when` covers every Action subclass. MessageIdAction starts two coroutines: one emits
     * the event on io, the other runs the recipient search on the main dispatcher, and nothing
     * orders one against the other.
     */
    fun handleAction(action: Action) {
        when (action) {
            is Action.MessageIdAction -> {
                viewModelScope.launch(dispatchersProvider.io) {
                    val event = Event.MessageIdEvent(action.id)
                    eventChannel2.emit(event)
                }
                viewModelScope.launch { SearchRecipientsLambda(this@MessagesThreadViewModel, action).invoke(this) }
            }

            is Action.MessageDelete -> {
                viewModelScope.launch {
                    val event = Event.MessageDeleted(action.message)
                    eventChannel2.emit(event)
                }
            }

            is Action.MessageResend -> {
                viewModelScope.launch {
                    val event = Event.MessageResent(action.message)
                    eventChannel2.emit(event)
                }
            }

            is Action.MessageSend -> {
                viewModelScope.launch {
                    // Maps the UI message to a domain Message; `sendMessage` then starts its own
                    // collection in `viewModelScope`.
                    sendMessage(
                        mapper.mapMessageUIToMessage(
                            action.message
                        )
                    )
                }
            }
            is Action.MessageUpdate -> {
                viewModelScope.launch {
                    val event = Event.MessageEdited(action.message)
                    eventChannel2.emit(event)
                }
            }
            Action.ClearAction -> {
                viewModelScope.launch {
                    val event = Event.Dismissed
                    eventChannel2.emit(event)
                }
            }
        }
    }

    fun searchRecipients(query: String) {
        // Is "" when no class has loaded yet; the search uses `personId`, whereas the rest of the
        // class uses `userId`.
        val classId = currentClassId()
        val personId: String = roomInfo.personId
        messagesThreadRepository.searchRecipients(classId, query, personId)
    }

    fun resendMessage(message: MessageUI) {
        viewModelScope.launch {
            // Stored as pending (status 1) before the send starts, so the row leaves its failed
            // state at once; `sendMessage` then stores status 3 or 2 from the result.
            val unsentMessage = message.copy(status = 1)
            messagesThreadRepository.insertMessage(
                mapper.mapMessageUIToMessage(
                    unsentMessage
                )
            )
            sendMessage(
                mapper.mapMessageUIToMessage(
                    message
                ).copy(status = 1)
            )
        }
    }

    // Status 3 is stored after a successful send, 2 after a failed one
    fun sendMessage(
        message: Message,
    ) {
        // Each emission of the update flow is checked. Success stores status 3, error stores
        // status 2 and posts Error to `errorEvent`, and any other result changes nothing. The
        // collection runs in `viewModelScope`.
        messagesThreadRepository.updateMessage(message, true)
            .onEach {
                if (it is Resource2.ResourceSuccess) {
                    messagesThreadRepository.insertMessage(
                        message.copy(status = 3)
                    )
                }
                if (it is Resource2.ErrorResource) {
                    messagesThreadRepository.insertMessage(
                        message.copy(status = 2)
                    )
                    viewModelScope.launch {
                        errorEvent.value = SendResult.Error
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * A null resolution counts as "", so it is unresolved.
     */
    fun isUnresolved(resolution: String?): Boolean = Companion.isUnresolved(resolution.orEmpty())

    companion object {
        // Only the exact string RESOLUTION_TYPE_RESOLVED counts as resolved; any other value,
        // including "" or other casing, is unresolved.
        fun isUnresolved(resolution: String): Boolean {
            return !(resolution == "RESOLUTION_TYPE_RESOLVED")
        }
    }

    /**
     * Builds "<resolved label> <date> <at label> <time>" from one server timestamp. It parses the
     * timestamp twice with the server pattern, once for the date and once for the time. Input that
     * fails to parse is logged and replaced by the current moment, so a bad value shows now's date
     * and time rather than an error.
     */
    fun formatResolvedAt(resolvedAt: String): String {
        val resolvedString = application.getString(R.string.flag_resolved_at)
        val simpleDateFormat = SimpleDateFormat(DateFormatHolder.current().datePattern, Locale.getDefault())

        val date = try {
            SimpleDateFormat(
                DateFormatHolder.current().serverPattern,
                Locale.getDefault()
            ).parse(resolvedAt)
        } catch (exception: ParseException) {
            Logger.e(exception)
            Calendar.getInstance().time
        }
        val time: String = date?.let { simpleDateFormat.format(it) } ?: ""
        val timeString = application.getString(R.string.at)
        val simpleTimeFormat = SimpleDateFormat(DateFormatHolder.current().timePattern, Locale.getDefault())
        val resolution = try {
            SimpleDateFormat(
                DateFormatHolder.current().serverPattern,
                Locale.getDefault()
            ).parse(resolvedAt)
        } catch (exception: ParseException) {
            Logger.e(exception)
            Calendar.getInstance().time
        }?.let { simpleTimeFormat.format(it) } ?: ""
        return "$resolvedString $time $timeString $resolution"
    }

    /**
     * Leaves out the current user by id, then sets `threadId` before `threadLiveData`, so
     * observers of the id see it before `threadDetails` builds the new list.
     */
    fun setThread(thread: ThreadUI) {
        val participants = thread.participants.filter { it.id != roomInfo.userId }
        threadId.value = thread.id
        threadLiveData.value = thread.copy(participants = participants)
    }

    /**
     * These getters return the constructor's own objects under other names; no new instances are
     * made.
     */
    val classesRepository: ClassesRepository get() = classRepository
    val messagesRepository: MessagesThreadRepository get() = messagesThreadRepository
    val repository: MessagesThreadRepository get() = messagesThreadRepository
    val chatRepository: MessagesThreadRepository get() = messagesThreadRepository
    val chatThreadMapper: MessageMapper get() = mapper
    val featureFlags: FlagManager get() = flagManager

    /**
     * Is "" when the class state holds no data.
     */
    internal fun currentClassId(): String = classRepository.currentClassStateFlow.value.data?.classId.orEmpty()

    /** The thread without the current user, as [setThread] publishes it. */
    fun excludeSelfFromThread(thread: ThreadUI) = setThread(thread)

    /** Opens [thread]: an existing one (with an id), or a new one still without messages. */
    fun createThread(thread: ThreadUI) {
        // A thread with an empty id leaves the mode as it was, so a new thread stays NewThread or
        // CreatingThread.
        if (thread.id.isNotEmpty()) threadMode.value = ThreadMode.ExistingThread
        setThread(thread)
    }

    /** Reloads the messages of thread [threadId] from the server. */
    fun loadThreadDetails(threadId: String) {
        // Runs in the repository's own scope rather than `viewModelScope`, so clearing this view
        // model does not cancel the load.
        if (threadId.isEmpty()) return
        messagesThreadRepository.scope.launch { messagesThreadRepository.loadChatThread(threadId) }
    }

    /** Looks for the thread between the user and [userIds] (FindChatThreadLambda). */
    fun findChatThread(userIds: List<String>) {
        viewModelScope.launch { FindChatThreadLambda(this@MessagesThreadViewModel, userIds).invoke(this) }
    }

    /** Picks or drops a recipient of the new thread, then looks for a thread with the picked ones. */
    fun selectRecipient(recipient: RecipientUI) {
        // Toggles by `id`, and the search uses `userId`. For example, with [A] picked, picking A
        // leaves [] and starts no search. Picking B instead gives [A, B] and searches for
        // [A.userId, B.userId]. The mode becomes CreatingThread either way.
        val selected = selectedRecipients.value
        selectedRecipients.value = if (selected.any { it.id == recipient.id }) {
            recipient.isSelected.set(false)
            selected.filter { it.id != recipient.id }
        } else {
            recipient.isSelected.set(true)
            selected + recipient
        }
        threadMode.value = ThreadMode.CreatingThread
        if (selectedRecipients.value.isNotEmpty()) findChatThread(selectedRecipients.value.map { it.userId })
    }

    /**
     * Sends [text] in the open thread: stored at once as pending (status 1), then sent; a new
     * thread is created first (CreateAndSendChatThreadCoroutine).
     */
    fun sendText(text: String) {
        val thread = threadLiveData.value
        // A missing thread, or one with an empty id, goes through thread creation; only a thread
        // with an id sends through the socket path.
        if (thread == null || thread.id.isEmpty()) {
            viewModelScope.launch { CreateAndSendChatThreadCoroutine(this@MessagesThreadViewModel, text).invoke() }
            return
        }
        viewModelScope.launch { SendSocketMessageContinuation(this@MessagesThreadViewModel, text).invoke() }
    }

    /** A new message of the user in the open thread, not yet sent. */
    internal fun newMessage(text: String): MessageUI {
        // The same fresh UUID serves as both `id` and `deliveryId` of the local message.
        val deliveryId = UUID.randomUUID().toString()
        // `createdAt` uses the server pattern with Locale.US; `chatThreadId` is "" when no thread
        // is set, and status 1 marks the message as not yet sent.
        return MessageUI(
            id = deliveryId,
            deliveryId = deliveryId,
            chatThreadId = threadLiveData.value?.id.orEmpty(),
            createdAt = SimpleDateFormat(DateFormatHolder.current().serverPattern, Locale.US).format(Calendar.getInstance().time),
            status = 1,
            isFlagged = false,
            flagDetails = FlagDetailsUI(),
            content = text,
            createdBy = RecipientUI(roomInfo.id, roomInfo.userId, roomInfo.firstName, roomInfo.lastName, roomInfo.avatarUrl, roomInfo.email, R.string.staff_type, ""),
            messageType = MessageType.MESSAGE_TYPE_DEFAULT
        )
    }

    /** Removes the flag of [selectedMessageId]; the outcome goes to [sendResultLive]. */
    fun removeFlag() {
        // Does nothing while no message is selected; otherwise it raises the shared loading flag
        // before the request starts.
        val messageId = selectedMessageId ?: return
        isLoading.value = true
        viewModelScope.launch {
            // Every result of the removal flow is passed to `unflagMessageResult`.
            messagesThreadRepository.removeMessageFlag(messageId).collect { unflagMessageResult(it) }
        }
    }

    /** Translations being shown, by message id (read as pages load, off the main thread). */
    private val translations = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** Reloads the open thread's page (the list shows a changed translation). */
    private var refreshThread: () -> Unit = {}

    /** The thread's newest data source: a reload started by a change of its tables has made it before the list shows it. */
    @Volatile private var latestSource: androidx.paging.DataSource<*, *>? = null

    /**
     * Wraps the factory so that every `create()` records its source, which makes `latestSource`
     * always the newest source, even one not shown yet.
     */
    private fun <K : Any, V : Any> androidx.paging.DataSource.Factory<K, V>.tracked() = object : androidx.paging.DataSource.Factory<K, V>() {
        override fun create() = this@tracked.create().also { latestSource = it }
    }

    /**
     * For example, after `showTranslation("m1", "hola")`, message m1 is loaded with
     * `contentTranslation = "hola"` and `isTranslated = true`; every other message passes through
     * unchanged.
     */
    private fun withTranslation(message: MessageUI): MessageUI =
        translations[message.id]?.let { message.copy(contentTranslation = it, isTranslated = true) } ?: message

    /** Shows [text] in place of message [messageId]'s content. */
    fun showTranslation(messageId: String, text: String) {
        // The map is written before the reload, so the rebuilt pages already read the new text.
        translations[messageId] = text
        refreshThread()
    }

    /** Shows message [messageId]'s own content again. */
    fun showOriginal(messageId: String) {
        // The list reloads only when a translation was actually removed; an unknown id changes
        // nothing.
        if (translations.remove(messageId) != null) refreshThread()
    }
}
