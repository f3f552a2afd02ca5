/*
 * Posts repository.currentChats() into repository.chats as the current value.
 */
package messageslist

class LoadFromDataBase(private val repository: MessagesListRepository) {

    fun load() {
        repository.chats.postValue(repository.currentChats())
    }
}
