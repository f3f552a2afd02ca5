/*
 * Emits a MessageDeleted event carrying the MessageUpdate action's message on the view model's
 * eventChannel2 when invoked.
 */
package app.chat.thread

import kotlinx.coroutines.CoroutineScope

class ExtraEventLambda(
    private val viewModel: MessagesThreadViewModel,
    private val action: MessagesThreadViewModel.Action.MessageUpdate,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.eventChannel2.emit(MessagesThreadViewModel.Event.MessageDeleted(action.message))
    }
}
