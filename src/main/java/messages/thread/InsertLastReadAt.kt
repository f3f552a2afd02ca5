/*
 * Writes one last-read record to the DAO, replacing null chat or user ids with empty strings and
 * passing the time through orZero.
 */
package messages.thread

import dto.MessageDto
import entities.LastReadAtEntity
import com.branelor.app.extensions.orZero

class InsertLastReadAt( private val repository: MessagesThreadRepository,  private val messageDto: MessageDto) {

    suspend operator fun invoke() = repository.messagesThreadDao.insertLastReadAt(
        LastReadAtEntity(
            messageDto.chatId ?: "",
            messageDto.userId ?: "",
            messageDto.lastReadAt.orZero(),
            2,
        )
    )
}
