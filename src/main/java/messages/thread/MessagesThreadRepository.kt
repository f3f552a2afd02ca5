/*
 * Ties one chat thread's remote API, local DAOs and a shared per-thread WebSocket together.
 * listenToChatThreadChannel loads the newest page into the database and opens or reuses a socket
 * kept in socketsByThreadId; its events are routed by channel number into typing state, flag
 * updates or new-message storage. stopSocket lowers the entry's listenerCount and, at zero,
 * disconnects, closes and forgets the socket and clears the thread locally, while
 * handleMessageStatus raises or lowers that count. The one-shot API operations return cold flows
 * that wrap outcomes in Resource, with the HTTP status or 0 as error code. All background work
 * runs in scope.
 */
package messages.thread

import chatremote.ChatApi as MessagesThreadApi
import app.auth.AuthRepository
import chatthreads.ChatThreadEntity
import com.branelor.chat.message_thread.provider.domain.models.Message
import com.branelor.chat.message_thread.provider.repository.remote.models.MercurySubscriptionDisconnectCommand
import com.branelor.chat.message_thread.provider.repository.remote.models.SubscriptionInit
import com.google.gson.Gson
import app.coroutines.DispatchersProvider
import dto.NewMessageDto as ChatMessageDto
import dto.ChatEventDto
import dto.MercuryResponse
import dto.MessageUpdateDto
import app.chat.model.Participant
import entities.ParticipantEntity
import com.branelor.app.extensions.differsFrom
import com.branelor.app.extensions.isNotNullOrEmpty
import com.branelor.app.extensions.orFalse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import chatlocal.MessagesDao as MessagesThreadDao
import app.common.Logger
import mappers.MessageMapper
import threadslocal.ThreadsDao as MessagesListDao
import models.ChatThreadDto
import models.TypingState
import app.data.local.SharedPreferencesManager
import rooms.RoomsInfoRepository
import websocket.SocketEntry
import websocket.WebSocketFactory
import java.util.UUID
import chatremote.FindThreadRequestDto
import chatremote.ReportRequestDto
import chatremote.SendMessageRequestDto
import chatremote.TranslationDto
import com.branelor.data.Resource
import retrofit2.HttpException

/**
 * Has direct access to the needed Dao and data source
 * Converts between Dto and Entities
 * */
class MessagesThreadRepository(
    val api: MessagesThreadApi,
    val mapper: MessageMapper,
    val messagesThreadDao: MessagesThreadDao,
    private val messagesListDao: MessagesListDao,
    private val webSocketFactory: WebSocketFactory,
    authRepository: AuthRepository,
    roomsInfoRepository: RoomsInfoRepository,
    private val dispatchersProvider: DispatchersProvider,
    sharedPreferences: SharedPreferencesManager
) {

    init {
        val currentUserInfo = roomsInfoRepository.currentUserInfo.value
    }

    private val roomsInfo = roomsInfoRepository

    /**
     * Runs on the IO dispatcher; SupervisorJob keeps one failing child, such as a socket listener,
     * from cancelling its siblings or the scope.
     */
    val scope = CoroutineScope(dispatchersProvider.io + SupervisorJob())

    /** Opened Web Socket connections by chat thread id */
    private val socketsByThreadId = hashMapOf<String, SocketEntry>()

    val threadFlow = MutableStateFlow<Any?>(null)
    val threadFlowView: StateFlow<Any?> = threadFlow

    /**
     * Holds the last user seen typing; updateTypingUser only replaces it when the name changes.
     */
    private val typingState = MutableStateFlow<TypingState?>(null)

    /**
     * Created once per repository, so every thread socket opened here uses the same id in its
     * start message and in the disconnect command sent by stopSocket.
     */
    private val chatThreadMercuryId = UUID.randomUUID()

    /**
     * Shared by socket parsing, jsonParser and readMessage's re-serialization.
     */
    private val gson = Gson()

    /**
     * Creates the chat thread
     * */
    fun createChatThread(classId: String, participantsIds: List<String>, clientId: String) =
        flow { emit(CreateChatThreadSource(this@MessagesThreadRepository, classId, clientId, participantsIds)) }

    /**
     * Handle insert message
     * */
    suspend fun insertMessage(message: Message): Long {
        // The author's participant row is written before the message; the empty list is passed as
        // the participant context.
        messagesThreadDao.insertParticipant(
            mapper.toParticipantEntity(message.createdBy, emptyList())
        )
        return messagesThreadDao.insertMessage(
            mapper.toMessageEntity(message)
        )
    }

    /**
     * Handle array insert message
     * */
    suspend fun insertMessages(messages: List<Message>) {
        // Messages go in one batch, then one participant insert per message, so an author of
        // several messages is inserted several times and the DAO's conflict handling decides the
        // outcome.
        messagesThreadDao.insertMessages(messages.map {
            mapper.toMessageEntity(it)
        })
        messages.forEach { message ->
            messagesThreadDao.insertParticipant(
                mapper.toParticipantEntity(message.createdBy, emptyList())
            )
        }
    }

    /**
     * Set message flagged state
     * */
    private suspend fun setMessageFlagged(message: Message) {
        // Updates without an id are dropped instead of reaching the DAO.
        if (message.id.isNotNullOrEmpty()) {
            messagesThreadDao.updateMessageFlagged(message.id, message.isFlagged)
        }
    }

    suspend fun getMessageById(id: String) =
        mapper.fromEntity(
            messagesThreadDao.getMessageById(id)
        )

    /** Incoming message mercury handler
     * parses the message payload and handles it
     * */
    private fun handleIncomingMessage(data: String) {
        // The socket body is decoded twice: first as ChatEventDto, whose data field is itself a
        // JSON string, then that string as ChatMessageDto.
        val participant = gson.fromJson(data, ChatEventDto::class.java).data
        val chatMessage: ChatMessageDto = gson.fromJson(participant, ChatMessageDto::class.java)
        // Storing happens in its own coroutine so the socket consumer does not wait on database
        // work.
        scope.launch {
             readMessage(chatMessage)
        }
    }

    private fun logSocketError(error: Throwable?) {
        Logger.error("Error occurred : ${error?.message}")
    }

    /**
     * Saves the chat thread and its participants into the local database
     * */
    suspend fun saveChatThread(chatThreadDto: ChatThreadDto) {
        // Converted with toInt before building the entity.
        val dbChatThreadId = chatThreadDto.dbChatThreadId.toInt()
        val messageDto = chatThreadDto.message
        val participantsDto = chatThreadDto.participants

        /** Extracting participant ids */
        val participantsEntity = participantsDto.map {
            it.id
        }

        // Positional constructor: the literal false and 0 arguments are the fixed starting values
        // of a freshly saved thread, and the latest message's content and time are copied in.
        val chatThreadEntity = ChatThreadEntity(
            chatThreadDto.id,
            chatThreadDto.cls,
            chatThreadDto.topic,
            chatThreadDto.expiresAt,
            chatThreadDto.client,
            dbChatThreadId,
            messageDto.content,
            messageDto.createdAt,
            false,
            0,
            chatThreadDto.state,
            0,
            false,
            participantsEntity,
            chatThreadDto.otUserId
        )
        // Each participant is mapped with the whole participant list passed as context.
        val messagesEntity = participantsDto.map {
            mapper.toParticipantEntity(it, participantsDto)
        }
        // Save to database
        messagesListDao.insertChatThreads(
            listOf(chatThreadEntity),
            messagesEntity
        )
        // Link rows pairing the thread id with each participant id; written after the thread and
        // participants so both sides exist.
        val participantEntities = messagesEntity.map { participant ->
            ParticipantEntity(
                chatThreadEntity.id,
                participant.id
            )
        }
        messagesListDao.insertThreadParticipants(participantEntities)
    }

    /**
     * A null or empty userId is ignored. If the current name is "Ana" and "Ana" arrives again,
     * differsFrom reports no change and the state is left as is; the elvis defaults only satisfy
     * the non-null constructor.
     */
    fun updateTypingUser(userId: String?, name: String?) {
        if (userId.isNotNullOrEmpty()) {
            if (!name.differsFrom(typingState.value?.name)) return
            typingState.value = TypingState(userId ?: "", name ?: "")
        }
    }

    /**
     * Opens (or reuses) the Web Socket of the chat thread, subscribes its channels
     * and handles the incoming messages
     * */
    fun listenToChatThreadChannel(classId: String, chatThreadId: String, userId: String) {
        // The message load runs in its own coroutine, so a slow request does not delay the socket
        // subscription.
        scope.launch {
            loadChatThread(chatThreadId)
        }
        scope.launch {
            // The lookup and the create-and-store run under one lock on the map, so two callers
            // for the same thread cannot both create a socket; listenerCount is not touched here.
            val webSocketConnection = synchronized(socketsByThreadId) { if (socketsByThreadId.containsKey(chatThreadId)) {
                socketsByThreadId[chatThreadId] ?: return@launch
            } else {
                // Gson's output has its escaped newline and equals-sign sequences rewritten before
                // it is sent.
                val mercurySubscriptionInit = Gson().toJson(SubscriptionInit())
                    .replace("\\\\n", "")
                    .replace("\\\\u003d", "=")
                // The start message subscribes monitorIDs to five id/channel pairs: the thread id
                // on channels 1, 3, 8 and 6 and the class id on channel 2, matching the routing
                // below.
                val mercuryMonitorSubscription =
                    "{\n    \"id\": \"$chatThreadMercuryId\",\n    \"payload\": {\n        \"extensions\": {},\n        \"query\": \"subscription { monitorIDs( idPairs: [{id:\\\"$chatThreadId\\\", chan: 1},{id:\\\"$classId\\\", chan: 2},{id:\\\"$chatThreadId\\\", chan: 3},{id:\\\"$chatThreadId\\\", chan: 8},{id:\\\"$chatThreadId\\\", chan: 6}]) { id chan body dropped } }\",\n        \"variables\": {}\n    },\n    \"type\": \"start\"\n}"
                // Order matters: the init message comes before the monitor subscription.
                val mercurySubscriptionInits = listOf(mercurySubscriptionInit, mercuryMonitorSubscription)
                // `this` is the launched coroutine's scope, which the factory receives; the new
                // entry is stored under the thread id.
                webSocketFactory.create(this, mercurySubscriptionInits).also {
                    socketsByThreadId[chatThreadId] = it
                }
            } }
            try {
                // With no channel the listener ends without logging.
                val channel = webSocketConnection.channel ?: return@launch
                // consumeEach runs until the channel closes and cancels the channel if the loop
                // throws.
                channel.consumeEach { event ->
                    val error = event.error
                    // Error events are logged and skipped; the loop keeps reading.
                    if (error != null) {
                        logSocketError(error)
                        return@consumeEach
                    }
                    Logger.debug("Thread listener Incoming message: ${event.message?.text}")
                    try {
                        // Gson returns null for null or empty text, which skips the event.
                        val response = gson.fromJson(event.message?.text, MercuryResponse::class.java)
                            ?: return@consumeEach
                        // A null channel matches no branch, so the event is ignored.
                        when (response.payload?.data?.chan) {
                            1 -> {
                                val body = response.payload.data.body
                                if (!body.isNullOrEmpty()) {
                                    // Typing is handled in its own coroutine with its own error
                                    // logging, so a bad typing body cannot stop the loop.
                                    scope.launch {
                                        try {
                                            handleTypingMessage(chatThreadId, body, userId)
                                        } catch (e: Exception) {
                                            Logger.error(e.toString())
                                        }
                                    }
                                }
                            }
                            // Channels 3 and 8 both carry message updates, double-decoded like new
                            // messages, and only the flagged state is stored.
                            3, 8 -> {
                                val messageUpdate = gson.fromJson(
                                    gson.fromJson(response.payload.data.body, ChatEventDto::class.java).data,
                                    MessageUpdateDto::class.java
                                )
                                setMessageFlagged(mapper.fromDto(messageUpdate))
                            }
                            // Subscribed to, but its events are ignored.
                            6 -> Unit
                            2 -> handleIncomingMessage(response.payload.data.body)
                        }
                    } catch (e: Exception) {
                        // A failure in one event is logged with its raw text, and the next event
                        // is still read.
                        Logger.error(e.toString())
                        Logger.debug("Collecting: ${event.message?.text}")
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates; any other exception ends this
                // listener with a log.
                throw e
            } catch (e: Exception) {
                logSocketError(e)
            }
        }
    }

    /**
     * Flag message
     * */
    fun flagMessage(message: Message, bool: Boolean) = flow {
        // Nothing runs until the flow is collected; FlagMessageSource is emitted for the caller.
        emit(FlagMessageSource(this@MessagesThreadRepository, message, bool))
    }

    /**
     * Releases the socket of the chat thread; once no listener is left the socket is closed,
     * the subscription is disconnected and the thread data is cleared
     * */
    fun stopSocket(chatThreadId: String) = synchronized(socketsByThreadId) {
        // Example: with listenerCount 2 the call only lowers it to 1; with 1 it reaches 0 and the
        // socket is torn down. A thread with no entry yields null, which orFalse turns into false.
        val isClosed = socketsByThreadId[chatThreadId]?.let { wsEntry ->
            if (--wsEntry.listenerCount == 0) {
                try {
                    val mercurySubscriptionDisconnect = Gson().toJson(
                        MercurySubscriptionDisconnectCommand(id = chatThreadMercuryId.toString())
                    )
                    wsEntry.send(mercurySubscriptionDisconnect.replace("\\\\n", ""))
                    wsEntry.client?.let { webSocket ->
                        webSocket.socket?.close(1000, null)
                        webSocket.socket = null
                        webSocket.job.cancel()
                    }
                    wsEntry.client = null
                    true
                } catch (e: Exception) {
                    // If closing throws, the entry stays in the map with its count already
                    // decremented, and no removal or clear follows.
                    false
                }
            } else {
                false
            }
        }

        // The entry is removed and the local thread cleared only after the last listener
        // released the socket; the disconnect was sent before the socket closed.
        if (isClosed.orFalse()) {
            // Removal happens after the disconnect send.
            socketsByThreadId.remove(chatThreadId)

            scope.launch {
                // The local thread is cleared, then the children of this launched coroutine's Job
                // are cancelled.
                messagesThreadDao.clearThread(chatThreadId)
                coroutineContext[Job]?.children?.forEach { it.cancel() }
            }
        }
    }

    /**
     * Status 2 and 3 each release one listener through stopSocket; status 1 raises the count only
     * when a socket already exists and never creates one.
     */
    fun handleMessageStatus(message: Message) {
        when (message.status) {
            2 -> {
                stopSocket(message.chatThreadId)
            }
            3 -> {
                stopSocket(message.chatThreadId)
            }
            1 -> {
                socketsByThreadId[message.chatThreadId]?.let {
                    it.listenerCount++
                }
            }
            else -> {
                Unit
            }
        }
    }

    /** Reads the JSON documents of socket events. */
    val jsonParser = JsonParser(gson)

    /**
     * Starts as loading with no data until the first search finishes.
     */
    private val recipients = MutableStateFlow<Resource<RecipientsResult>>(Resource.LoadingResource(null))

    private var draft = ""

    fun messageEntityToDomain(entity: entities.MessageEntity) = mapper.toMessageModel(entity)

    /** The recipients of the last search (or of [threadMembersFlow]'s thread). */
    fun getMessagesFromDao(): Flow<Resource<RecipientsResult>> = recipients

    fun searchRecipients(classId: String?, query: String?, personId: String?) {
        scope.launch {
            // Direct participants come first, followed by members of every group, with null member
            // lists treated as empty; duplicates are kept.
            recipients.value = try {
                val answer = api.searchRecipients(classId, query, personId)
                Resource.ResourceSuccess(RecipientsResult(answer.participants + answer.groups.flatMap { it.members.orEmpty() }))
            } catch (e: Exception) {
                // The error carries the HTTP status when there is one, otherwise 0.
                Resource.ErrorResource(null, e.message ?: "", (e as? HttpException)?.code() ?: 0)
            }
        }
    }

    fun saveDraft(text: String) {
        draft = text
    }

    /**
     * Sends [message] to its thread: loading first (when [emitLoading]), then the sent message, or
     * the error.
     */
    fun updateMessage(message: Message, emitLoading: Boolean): Flow<Resource<Message>> = flow {
        // The loading state carries the outgoing message so it can be shown before the send
        // finishes.
        if (emitLoading) emit(Resource.LoadingResource(message))
        emit(
            try {
                val sent = api.sendMessage(
                    message.chatThreadId,
                    SendMessageRequestDto(message.deliveryId, message.content, message.messageAttachments.map { mapper.toAttachmentDto(it) }, message.assignmentId)
                )
                // The deliveryId is copied from the outgoing message so the caller can match the
                // server's message to its local copy.
                Resource.ResourceSuccess(mapper.toMessage(sent).copy(deliveryId = message.deliveryId))
            } catch (e: Exception) {
                Resource.ErrorResource(message, e.message ?: "", (e as? HttpException)?.code() ?: 0)
            }
        )
    }

    /** The message's text in [languageCode]. */
    fun getMessageFlow(messageId: String, languageCode: String): Flow<Resource<TranslationDto>> = flow {
        emit(call { api.translate(messageId, languageCode) })
    }

    /** The thread between the user and [userIds]; error code 5 when there is none yet. */
    fun findChatThread(roomId: String?, userIds: List<String>, classId: String?): Flow<Resource<models.ChatThread>> = flow {
        emit(
            try {
                Resource.ResourceSuccess(api.findChatThread(FindThreadRequestDto(roomId, userIds, classId)))
            } catch (e: HttpException) {
                // A 404 becomes NO_THREAD (5); other HTTP codes pass through, and non-HTTP
                // failures get 0.
                Resource.ErrorResource(null, e.message(), if (e.code() == 404) NO_THREAD else e.code())
            } catch (e: Exception) {
                Resource.ErrorResource(null, e.message ?: "", 0)
            }
        )
    }

    fun threadMembersFlow(threadId: String): Flow<Resource<List<Participant>>> = flow {
        // Collectors always see loading first, then the result or error.
        emit(Resource.LoadingResource(null))
        emit(call { api.threadMembers(threadId).participants })
    }

    fun removeMessageFlag(messageId: String): Flow<Resource<Boolean>> = flow {
        // The local flag is cleared only after the server reports success; an error leaves the
        // database unchanged.
        val result = call { api.unflag(messageId).success }
        if (result is Resource.ResourceSuccess) messagesThreadDao.updateMessageFlagged(messageId, false)
        emit(result)
    }

    fun reportMessage(messageId: String, reason: String, reasonType: Int): Flow<Resource<Boolean>> = flow {
        // As with unflagging, the message is marked flagged locally only on success.
        val result = call { api.report(messageId, ReportRequestDto(reason, reasonType)).success }
        if (result is Resource.ResourceSuccess) messagesThreadDao.updateMessageFlagged(messageId, true)
        emit(result)
    }

    suspend fun saveMessage(message: Message) = insertMessage(message)

    suspend fun updateThreadTitle(threadId: String?, title: String) {
        if (threadId != null) messagesListDao.updateThreadTitle(threadId, title)
    }

    /** Loads the newest page of the thread into the database. */
    suspend fun loadChatThread(chatThreadId: String) {
        // The null argument asks for the newest page; only successful results are written, each
        // through insertMessages.
        GetChatThreadMessages(this, chatThreadId, null)().collect {
            if (it is Resource.ResourceSuccess) insertMessages(it.data.messages)
        }
    }

    /** A message that arrived on the socket: stored, and the thread marked read. */
    suspend fun readMessage(message: ChatMessageDto) {
        // The DTO is re-serialized and wrapped in ChatEventDto to match the socket's event shape;
        // the current user id may be null.
        HandleNewMessage(this, message.chatThreadId, gson.toJson(ChatEventDto(gson.toJson(message))), currentUserId()).invoke()
    }

    /** A typing event of someone else: {"userId": ..., "name": ...}. */
    fun handleTypingMessage(chatThreadId: String, body: String, userId: String) {
        // Unparsable or null bodies are dropped, and the listener's own typing events are ignored.
        val typing = jsonParser.parse(body, TypingState::class.java) ?: return
        if (typing.userId != userId) updateTypingUser(typing.userId, typing.name)
    }

    private fun currentUserId(): String? = roomsInfo.currentUserInfo.value?.userId

    /**
     * Turns any exception from block into ErrorResource, with the HTTP status or 0 as code.
     */
    private suspend fun <T> call(block: suspend () -> T): Resource<T> = try {
        Resource.ResourceSuccess(block())
    } catch (e: Exception) {
        Resource.ErrorResource(null, e.message ?: "", (e as? HttpException)?.code() ?: 0)
    }

    /** The people found by a recipient search. */
    class RecipientsResult(val recipients: List<Participant>)

    class JsonParser(private val gson: Gson) {
        /**
         * Gson returns null for null or empty input, which callers treat as nothing to handle.
         */
        fun <T> parse(json: String?, type: Class<T>): T? = gson.fromJson(json, type)
    }

    companion object {
        /** findChatThread's error code for "no thread between these people yet". */
        const val NO_THREAD = 5
    }
}
