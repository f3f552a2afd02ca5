/*
 * Turns one network fetch of a chat thread into a flow and writes what it derives to local storage
 * before reporting success. After the fetch succeeds, the same participant list feeds three
 * things: the mapped thread page, a stored title, and DAO rows. The rows are mapped with the whole
 * list as context. The title and row writes finish inside the flow.
 */
package messages.thread

import app.chat.model.Participant
import app.data.repository.getResource
import dto.MessageDto
import com.branelor.app.extensions.isSingleItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import threadmodels.MessageThreadPage
import com.branelor.data.Resource

class GetChatThreadMessages(  private val repository: MessagesThreadRepository, private val threadId: String?, private val fromMessageId: String?) {

    /**
     * Emits Loading first; a failed response ends the flow with its error, and Success is never
     * emitted.
     */
    operator fun invoke(): Flow<Resource<MessageThreadPage>> = flow {
        emit(Resource.LoadingResource(null))
        val response = getResource {
            ChatThreadResponseFetch(repository, threadId, fromMessageId).invoke()
        }
        if (response is Resource.ErrorResource) emit(Resource.ErrorResource(null, response.message, response.code))
        if (response !is Resource.ResourceSuccess) return@flow
        val mapper = repository.mapper
        val chatThread = mapper.mapChatThread(response.data)
        val messages = ArrayList<Participant>()
        messages.addAll((response.data?.participants ?: listOf()).map { messageDto ->
            mapper.mapMessage(messageDto)
        })
        val participants = response.data?.participants ?: listOf()
        // Thread title built from the participants' names
        val title = if (participants.isSingleItem()) {
            // Example: a single participant Ann Lee gives the title "Ann Lee".
            participants.takeIf { it.isNotEmpty() }?.firstOrNull()?.let { "${it.firstName} ${it.lastName}" } ?: ""
        } else {
            // Example: Bo Ng and Al Poe are sorted by first name and joined with joinToString's
            // default separator, giving "Al Poe, Bo Ng".
            participants.sortedBy { it.firstName }.joinToString { "${it.firstName} ${it.lastName}" }
        }
        repository.updateThreadTitle(threadId, title)
        repository.messagesThreadDao.insert(messages.map { messageModal -> mapper.mapParticipant(messageModal, messages) })
        for (message in messages) {
            val messageDto = MessageDto(threadId, message.id, message.lastMessageReadAt)
            // Each last-read insert runs in its own coroutine on the repository scope, so the
            // Success emit below does not wait for these writes.
            repository.scope.launch {
                InsertLastReadAt(repository, messageDto).invoke()
            }
        }
        emit(Resource.ResourceSuccess(chatThread))
    }
}
