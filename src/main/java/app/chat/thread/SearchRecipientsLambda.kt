/*
 * Streams the content of one message, looked up by the action's id and the device's language code,
 * and republishes each result as a MessageContentEvent on eventChannel2. Each emitted value passes
 * through ActionFlowLambda, which switches to the main dispatcher, and then through
 * ActionEmitLambda, which builds and emits the event.
 */
package app.chat.thread

import com.branelor.data.Resource as Resource2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import java.util.Locale
import chatremote.TranslationDto

class SearchRecipientsLambda(
    private val viewModel: MessagesThreadViewModel,
    private val action: MessagesThreadViewModel.Action.MessageIdAction,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // collectLatest cancels the handling of a value that is still in progress when a newer one
        // arrives, so only the latest text is sure to be emitted.
        viewModel.messagesRepository.getMessageFlow(action.id, Locale.getDefault().language)
            .collectLatest { value -> ActionFlowLambda(viewModel, action).invoke(value) }
    }

    inner class ActionFlowLambda(
        private val viewModel: MessagesThreadViewModel,
        private val action: MessagesThreadViewModel.Action.MessageIdAction,
    ) {

        suspend fun invoke(value: Resource2<TranslationDto>) {
            withContext(Dispatchers.Main) {
                ActionEmitLambda(viewModel, action, value).invoke()
            }
        }

        inner class ActionEmitLambda(
            private val viewModel: MessagesThreadViewModel,
            private val action: MessagesThreadViewModel.Action.MessageIdAction,
            private val item: Resource2<TranslationDto>?,
        ) {
            suspend fun invoke() {
                // A result whose data or text is null still emits an event, with an empty string
                // as its content.
                val contentText = item?.data?.text.orEmpty()
                viewModel.eventChannel2.emit(

                        MessagesThreadViewModel.Event.MessageContentEvent(
                            action.id,
                            contentText
                        )

                )
            }
        }
    }
}
