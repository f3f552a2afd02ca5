/*
 * Reacts to the results of creating a chat thread with the teacher. A success carrying a thread
 * leads to a message being built for it, saved, then sent through updateMessage, whose results go
 * to sendMessageStatus. A success without a thread, or any error other than code 5, hides the
 * loading indicator, while code 5 calls sendMessage again with the same text.
 */
package app.submission.history

import androidx.lifecycle.viewModelScope
import models.ChatThread as PostResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.branelor.data.Resource as Resource2

internal class SendMessageCollector(
    private val coroutineScope: CoroutineScope,
    private val viewModel: SubmitAssignmentViewModel,
    private val messageText: String,
) : FlowCollector<Resource2<PostResponse?>> {
    override suspend fun emit(value: Resource2<PostResponse?>) {

        if (value is Resource2.ResourceSuccess) {
            val newThread = value.data ?: run {
                viewModel.hideLoading()
                return
            }

            viewModel.setMessageText(newThread.id)

            delay(1000)

            val message = viewModel.buildMessage(newThread.id, messageText)

            viewModel.messageThreadRepository.saveMessage(message)
            val flow = viewModel.messageThreadRepository.updateMessage(message, true)
            // launchIn starts collecting in the view model scope without suspending, so emit
            // returns while the send is still running.
            flow.onEach { viewModel.sendMessageStatus(it, message) }
                .launchIn(viewModel.viewModelScope)
        }

        if (value is Resource2.ErrorResource) {
            value.data
            if (value.code == 5) {
                viewModel.viewModelScope.launch { viewModel.sendMessage(this, messageText) }
            } else {
                viewModel.hideLoading()
            }
        }
    }
}
