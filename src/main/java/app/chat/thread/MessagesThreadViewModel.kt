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
import app.data.repository.AttachmentsRepository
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

internal class MessagesThreadViewModel(
    private val application: Application,
    roomsInfoRepository: RoomsInfoRepository,
    private val messagesThreadRepository: MessagesThreadRepository,
    private val classRepository: ClassesRepository,
    private val attachmentsRepository: AttachmentsRepository,
    private val mapper: MessageMapper,
    private val dataSource: MessagesListDependencies,
    private val flagManager: FlagManager,
    private val dispatchersProvider: DispatchersProvider,
) : NavigationViewModel() {

    /**
     * Read once at construction, so later changes to the room info are not seen here.
     */
    private val roomInfo = roomsInfoRepository.roomInfo.value

    private val loading = MutableStateFlow(false)

    private val resultState = MutableStateFlow(Resource<Any>(0))
    val resultLiveData = resultState.asLiveData(dispatchersProvider.io)

    private val threadLiveData = MutableLiveData<ThreadUI>()

    private val threadMode: MutableLiveData<ThreadMode> = MutableLiveData(ThreadMode.NewThread)

    val threadModeLiveData: LiveData<ThreadMode> = threadMode

    val isCreatingThreadLive = threadModeLiveData.map {
        // This is true for every mode except ExistingThread, including SearchingRecipients.
        it != ThreadMode.ExistingThread
    }

    private val messageDraft: MutableLiveData<String> = MutableLiveData("")

    val messageDraftView: LiveData<String> = messageDraft

    private val refreshSignal =
        MutableLiveData<Any>()

    val refreshSignalView: LiveData<Any> = refreshSignal

    private val pendingAction: MutableLiveData<Any> =
        MutableLiveData<Any>()

    // Builds the paged message list of the selected thread, backed by the local database
    val threadDetails = threadLiveData.map { thread ->
        val chatThreadId = thread.id
        val repository = dataSource.repository
        // A new boundary callback and paged list are built for every thread set. After switchMap,
        // only the paged list of the latest thread is observed.
        val boundaryCallback = MessagesBoundaryCallback(viewModelScope, repository, chatThreadId)
        val messages = repository.messagesThreadDao.loadMessages(chatThreadId)
            .map { repository.messageEntityToDomain(it) }
            .mapByPage { page -> page.map { m -> dataSource.mapper.convertMessage(m) } }
        // Page size 20, prefetch 40 and an initial hint of 60, which is three pages. Without
        // placeholders, the list holds only loaded items, never null slots.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(20)
            .setPrefetchDistance(40)
            .setInitialLoadSizeHint(60)
            .build()
        val pagedList = messages.toLiveData(config, boundaryCallback = boundaryCallback)
        ThreadDetails(
            pagedList,
            boundaryCallback.networkState.asLiveData(),
            MutableLiveData(),
            { pagedList.value?.dataSource?.invalidate() },
            {},
            {}
        )
    }.switchMap { it.pagedList }

    val flagLiveData = MutableLiveData<Boolean>()

    private val searchQuery: MutableLiveData<String> = MutableLiveData("")
    private val recipientsLive: MutableLiveData<List<RecipientUI>> =
        MutableLiveData<List<RecipientUI>>()
    private val recipientsMediator = MediatorLiveData<List<RecipientUI>>().apply {
        addSource(recipientsLive) { list ->
            this.value = list
        }
    }

    init {
        viewModelScope.launch {
            // This collection runs for the whole life of the view model. Only successful results
            // replace the recipients, and the current user is filtered out of them.
            messagesThreadRepository.getMessagesFromDao().collect { result ->
                if (result is Resource2.ResourceSuccess) {
                    val recipients = result.data.recipients.filter { it.id != roomInfo.userId }
                        .map { recipient ->
                            mapper.toRecipientUI(recipient)
                        }
                    recipientsLive.value = recipients
                }
            }
        }
    }

    private val isRecipientSearch: MutableLiveData<Boolean> = MutableLiveData(false)

    val isRecipientSearchView: LiveData<Boolean> = isRecipientSearch

    val errorEvent: MutableLiveData<SendResult> = MutableLiveData()

    val errorEventView: LiveData<SendResult> = errorEvent

    private val isSending = MutableLiveData<Boolean>()

    val isLoadingMore = MutableLiveData<Boolean>()

    val isLoadingMoreView: LiveData<Boolean> = isLoadingMore

    /**
     * With no replay or buffer, emit suspends until every current collector has the event. Any
     * event emitted while nothing collects eventFlow is lost.
     */
    private val eventChannel2 = MutableSharedFlow<Event>()
    val eventFlow = eventChannel2.asSharedFlow()

    private val sendResultLive = MutableLiveData<SendResult>()

    val sendResultView: LiveData<SendResult> = sendResultLive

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

    public override fun onCleared() {
        // A null draft is saved as an empty string.
        messagesThreadRepository.saveDraft(messageDraft.value ?: "")
    }

    internal sealed class Event {
        data class MessageIdEvent(val messageId: String) : Event()
        data class MessageContentEvent(val messageId: String, val content: String) : Event()

        class MessageEdited(val message: MessageUI) : Event()

        object Dismissed : Event()

        class MessageResent(val message: MessageUI) : Event()

        class MessageDeleted(val message: MessageUI) : Event()
    }

    internal sealed class Action {

        class MessageIdAction(val id: String) : Action()
        object ClearAction : Action()
        class MessageUpdate(val message: MessageUI) : Action()
        class MessageSend(val message: MessageUI) : Action()
        class MessageResend(val message: MessageUI) : Action()
        class MessageDelete(val message: MessageUI) : Action()
    }

    internal enum class ThreadMode {
        NewThread,
        CreatingThread,
        ExistingThread,
        SearchingRecipients
    }

    enum class SendResult {
        Reset,
        Success,
        Error
    }

    fun handleAction(action: Action) {
        when (action) {
            is Action.MessageIdAction -> {
                // Only this action emits on the IO dispatcher. The other actions emit from
                // viewModelScope's default dispatcher.
                viewModelScope.launch(dispatchersProvider.io) {
                    val event = Event.MessageIdEvent(action.id)
                    eventChannel2.emit(event)
                }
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
        val classId = classRepository.selectedClass.value.data.let { result ->
            (result as Classes).id
        }
        val personId: String = roomInfo.personId
        messagesThreadRepository.searchRecipients(classId, query, personId)
    }

    fun resendMessage(message: MessageUI) {
        viewModelScope.launch {
            // A pending copy with status 1 is stored before the send starts, so the list shows the
            // message as pending until sendMessage stores the outcome.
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
        // Each emission of the update flow is handled separately. Success stores the message with
        // status 3 and Error stores it with status 2. Any other emission is ignored. The
        // collection belongs to viewModelScope, so it is cancelled when the view model is cleared.
        messagesThreadRepository.updateMessage(message, true)
            .onEach {
                if (it is Resource2.ResourceSuccess) {
                    messagesThreadRepository.insertMessage(
                        message.copy(status = 3)
                    )
                }
                if (it is Resource2.Error) {
                    messagesThreadRepository.insertMessage(
                        message.copy(status = 2)
                    )
                    // The Error event is set from viewModelScope, whose default dispatcher is the
                    // main thread, so the LiveData value is set there.
                    viewModelScope.launch {
                        errorEvent.value = SendResult.Error
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    companion object {
        fun isUnresolved(resolution: String): Boolean {
            // Only the exact value "RESOLUTION_TYPE_RESOLVED" counts as resolved. Any other
            // string, including an empty one, is unresolved.
            return !(resolution == "RESOLUTION_TYPE_RESOLVED")
        }
    }

    fun formatResolvedAt(resolvedAt: String): String {
        val resolvedString = application.getString(R.string.flag_resolved_at)
        val simpleDateFormat = SimpleDateFormat(DateFormatHolder.current().datePattern, Locale.getDefault())

        // If parsing fails, the current time is used, so an unparsable value still yields a full
        // string. The same input is parsed again below for the time part.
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
        // The result joins the resolved label, the date, the "at" label and the time, with single
        // spaces between them.
        return "$resolvedString $time $timeString $resolution"
    }

    fun setThread(thread: ThreadUI) {
        // The current user is removed from the participants before the thread is published.
        val participants = thread.participants.filter { it.id != roomInfo.userId }
        threadLiveData.value = thread.copy(participants = participants)
    }
}
