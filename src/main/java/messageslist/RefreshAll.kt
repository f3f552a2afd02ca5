/*
 * Re-observes the current chat thread with the flag set to true, saves each emitted chat, then
 * stores the next page token.
 */
package messageslist

import app.chat.model.ChatList
import kotlinx.coroutines.flow.collectLatest

class RefreshAll(private val repository: MessagesListRepository) {
    suspend fun refreshAll() {
        repository.observeMessages(repository.chatThreadIdState.value, true)
            .collectLatest {
                (it.data as ChatList).chats.map {
                    // Saves one chat per call rather than the whole list at once.
                    repository.saveChats(listOf(it))
                }
                repository.setNextPageToken((it.data as ChatList).nextPageToken)
            }
    }
}
