/*
 * Asks the API to mark the thread read; a null threadId goes into the request unchanged.
 */
package messages.thread

import dto.MarkAsReadRequestDto

class MarkMessageAsRead( private val repository: MessagesThreadRepository,  private val threadId: String?)  {
    
    suspend operator fun invoke() = repository.api.markRead(MarkAsReadRequestDto(threadId))
}
