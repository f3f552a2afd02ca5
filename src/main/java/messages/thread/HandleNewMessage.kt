/*
 * Handles one incoming chat event for a thread. It parses the event, saves the resulting message,
 * and then either publishes that message or marks the thread read. The stored messages are read
 * before the save, so the delivery check compares against messages that were already present.
 */
package messages.thread

import com.branelor.chat.message_thread.provider.domain.models.Message
import dto.ChatEventDto
import dto.NewMessageDto
import entities.MessageEntity
import com.branelor.app.extensions.isNotNullOrEmpty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class HandleNewMessage(  private val repository: MessagesThreadRepository,  private val threadId: String,  private val chatId: String,  private val currentUserId: String?) {

    suspend operator fun invoke() {
        // first suspends until the first DAO list arrives, so messages holds the stored messages
        // before the delivery check.
        val messages = repository.messagesThreadDao.getMessagesFlow(threadId).mapToMessages().first()
        // The chatId argument is parsed as the event JSON. Its data field is then parsed a second
        // time, as a NewMessageDto.
        val event = repository.jsonParser.parse(chatId, ChatEventDto::class.java)
        val newMessage = repository.jsonParser.parse(event?.data, NewMessageDto::class.java)
        val unsendMessage = repository.mapper.toMessage(newMessage)
        if (unsendMessage.createdBy.userId.isNotNullOrEmpty()) {
            repository.saveMessage(unsendMessage)
        }
        // Example: a message from another user always reaches MarkMessageAsRead. One from the
        // current user is only published to threadFlow when a stored message shares its
        // deliveryId.
        if (currentUserId == unsendMessage.createdBy.userId) {
            if (messages.any { it.deliveryId == unsendMessage.deliveryId }) {
                repository.threadFlow.value = unsendMessage
                return
            }
        }
        // The request is launched on the repository scope, so invoke returns without waiting for
        // it.
        repository.scope.launch {
            MarkMessageAsRead(repository, threadId).invoke()
        }
    }

    private fun Flow<List<MessageEntity>?>.mapToMessages(): Flow<List<Message>> = map { entities ->
        (entities ?: listOf()).map { repository.mapper.toMessageModel(it) }
    }
}
