/*
 * Fetches a chat thread through the repository's API and passes both ids through unchanged, even
 * when null.
 */
package messages.thread

class ChatThreadResponseFetch( private val repository: MessagesThreadRepository,  private val threadId: String?, private val fromMessageId: String?) {
suspend operator fun invoke() = repository.api.fetchChatThread(threadId, fromMessageId)
}
