package app.chat.thread

import com.branelor.chat.ui.models.MessageUI

/**
 * Only messages with status 2 are deleted locally. Any other status leaves this a no-op.
 */
internal suspend fun deleteMessage(viewModel: MessagesThreadViewModel, message: MessageUI) {
    if (message.status == 2) {
        with(viewModel) {
            val mappedMessage = mapper.toMessage(message)
            val entity = repository.entityMapper.toEntity(mappedMessage)
            repository.messageDao.delete(entity)
        }
    }
}
