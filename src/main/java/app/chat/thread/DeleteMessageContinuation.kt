/*
 * Deletes a thread message from local storage only when its status is 2. The UI model is mapped to
 * a message by the view model's mapper, then to a DAO entity by the repository's mapper. Any other
 * status returns with no effect.
 */
package app.chat.thread

import com.branelor.chat.ui.models.MessageUI
import kotlinx.coroutines.CoroutineScope

suspend fun deleteMessage(viewModel: MessagesThreadViewModel, message: MessageUI) {
    if (message.status == 2) {
        with(viewModel) {
            val mappedMessage = mapper.toMessage(message)
            val entity = repository.mapper.toMessageEntity(mappedMessage)
            repository.messagesThreadDao.delete(entity)
        }
    }
}

/**
 * [deleteMessage] as a coroutine block (launch(block = ...)). The third argument, a continuation
 * slot, is not used.
 */
class DeleteMessageContinuation(
    private val viewModel: MessagesThreadViewModel,
    private val message: MessageUI,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deleteMessage(viewModel, message)
}
