package chatremote

import app.chat.model.ChatList
import dto.MarkAsReadRequestDto
import dto.NewMessageDto
import models.ChatThread
import remote.ParticipantsResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The chat service (base URL: the chat base-URL setting). Calls that answer a body throw on
 * failure (HttpException or IOException); those that answer a Response leave the check to the caller.
 */
interface ChatApi {

    /** The signed-in user's chat threads, newest first, one page per token. */
    @GET("chat/threads")
    suspend fun getChats(@Query("pageToken") pageToken: String?, @Query("pageSize") pageSize: Int = 20): ChatList

    /** A thread with its participants and newest messages; by thread id, or by the id of one of its messages. */
    @GET("chat/thread")
    suspend fun fetchChatThread(@Query("threadId") threadId: String?, @Query("fromMessageId") fromMessageId: String?): Response<ChatThread>

    @POST("chat/threads/read")
    suspend fun markRead(@Body request: MarkAsReadRequestDto): StatusDto

    @POST("chat/threads/{threadId}/messages")
    suspend fun sendMessage(@Path("threadId") threadId: String, @Body request: SendMessageRequestDto): NewMessageDto

    @POST("chat/threads")
    suspend fun createChatThread(@Body request: CreateThreadRequestDto): ChatThread

    /** The thread between exactly these users in the class; 404 when there is none. */
    @POST("chat/threads/find")
    suspend fun findChatThread(@Body request: FindThreadRequestDto): ChatThread

    @GET("chat/messages/{messageId}/translation")
    suspend fun translate(@Path("messageId") messageId: String, @Query("lang") languageCode: String): TranslationDto

    @POST("chat/messages/{messageId}/report")
    suspend fun report(@Path("messageId") messageId: String, @Body request: ReportRequestDto): StatusDto

    @DELETE("chat/messages/{messageId}/flag")
    suspend fun unflag(@Path("messageId") messageId: String): StatusDto

    @GET("chat/threads/{threadId}/members")
    suspend fun threadMembers(@Path("threadId") threadId: String): ParticipantsResponseDto

    @GET("chat/threads/{threadId}/attachments")
    suspend fun threadAttachments(@Path("threadId") threadId: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): AttachmentsPageDto

    /** People the user may write to in a class, filtered by [query]. */
    @GET("chat/recipients")
    suspend fun searchRecipients(@Query("classId") classId: String?, @Query("query") query: String?, @Query("personId") personId: String?): ParticipantsResponseDto

    /** Everyone the user may write to. */
    @GET("chat/recipients")
    suspend fun fetchAll(): Response<ParticipantsResponseDto>
}

data class StatusDto(val success: Boolean = false)

data class SendMessageRequestDto(
    val deliveryId: String,
    val content: String,
    val attachments: List<dto.MessageAttachmentDto> = emptyList(),
    /** The assignment the message refers to (a question about it), if any. */
    val assignmentId: String? = null
)

data class CreateThreadRequestDto(val classId: String, val participantIds: List<String>, val clientId: String)

data class FindThreadRequestDto(val roomId: String?, val userIds: List<String>, val classId: String?)

data class TranslationDto(val messageId: String = "", val text: String = "")

data class ReportRequestDto(val reason: String, val reasonType: Int)

data class AttachmentsPageDto(val attachments: List<ThreadAttachmentDto> = emptyList(), val page: Int = 0, val totalPages: Int = 0)

/** An attachment of a thread, with when its message was sent. */
data class ThreadAttachmentDto(
    val id: String = "",
    val fileName: String = "",
    val mimeType: String = "",
    val url: String = "",
    val createdAt: String = ""
)
