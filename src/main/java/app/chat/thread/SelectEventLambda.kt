/*
 * Emits a MessageEdited event carrying the MessageSend action's message on the view model's
 * eventChannel2 when invoked.
 */
package app.chat.thread

import kotlinx.coroutines.CoroutineScope

class SelectEventLambda(
    private val viewModel: MessagesThreadViewModel,
    private val action: MessagesThreadViewModel.Action.MessageSend,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.eventChannel2.emit(MessagesThreadViewModel.Event.MessageEdited(action.message))
    }
}
