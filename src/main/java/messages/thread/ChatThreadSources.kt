package messages.thread

import com.branelor.chat.message_thread.provider.domain.models.Message
import com.branelor.data.Resource
import chatremote.CreateThreadRequestDto
import chatremote.ReportRequestDto
import models.ChatThread
import retrofit2.HttpException
import java.util.UUID

/** Creates a thread in the class between the user and [participantIds]. */
suspend fun CreateChatThreadSource(
    repository: MessagesThreadRepository,
    classId: String,
    clientId: String,
    participantIds: List<String>
): Resource<ChatThread> = try {
    Resource.ResourceSuccess(repository.api.createChatThread(CreateThreadRequestDto(classId, participantIds, clientId)))
} catch (e: Exception) {
    Resource.ErrorResource(null, e.message ?: "", (e as? HttpException)?.code() ?: 0)
}

/**
 * Flags [message] ([flag] true: reports it as inappropriate) or removes its flag, on the server
 * and then in the thread's stored messages.
 */
suspend fun FlagMessageSource(repository: MessagesThreadRepository, message: Message, flag: Boolean): Resource<Boolean> = try {
    if (flag) repository.api.report(message.id, ReportRequestDto(message.content, 3)) else repository.api.unflag(message.id)
    repository.messagesThreadDao.updateMessageFlagged(message.id, flag)
    Resource.ResourceSuccess(true)
} catch (e: Exception) {
    Resource.ErrorResource(false, e.message ?: "", (e as? HttpException)?.code() ?: 0)
}

/** A new thread: its creation as a flow of load states. */
class CreateChatThreadResource(
    repository: MessagesThreadRepository,
    classId: String,
    participantsIds: List<String>
) {
    val flow = repository.createChatThread(classId, participantsIds, UUID.randomUUID().toString())
}
