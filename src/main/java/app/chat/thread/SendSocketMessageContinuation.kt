package app.chat.thread

/**
 * Sends [text] in the view model's open thread: the message is stored at once as pending
 * (status 1), then sent; sendMessage stores it as sent (3) or failed (2).
 */
class SendSocketMessageContinuation(
    private val viewModel: MessagesThreadViewModel,
    private val text: String
) {
    suspend fun invoke() {
        val message = viewModel.chatThreadMapper.mapMessageUIToMessage(viewModel.newMessage(text))
        viewModel.messagesRepository.insertMessage(message)
        viewModel.sendMessage(message)
    }
}
