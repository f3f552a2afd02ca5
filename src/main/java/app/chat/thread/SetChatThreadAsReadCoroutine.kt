/*
 * Marks the given thread as read through the list view model's repository.
 */
package app.chat.thread

class SetChatThreadAsReadCoroutine(
    private val viewModel: MessagesListViewModel,
    private val threadId: String
) {
    suspend fun invoke() {
        viewModel.chatRepository.setChatThreadAsRead(threadId)
    }
}
