/*
 * Creates a chat thread for the selected recipients in the current class, then sends the typed
 * text into it. invoke gathers the recipients' user ids and the class id, then collects the
 * CreateChatThreadResource flow with CreateChatThreadCollector. On success the collector switches
 * the view model to existing-thread mode and sets the uploading flag. It then drops the current
 * user from the thread and searches recipients for the new thread id. After a 500 ms pause it
 * launches the socket send. On error it posts the create-thread error banner. Any other emitted
 * value is ignored.
 */
package app.chat.thread

import androidx.lifecycle.viewModelScope
import app.core.Event as Resource
import com.branelor.data.Resource as Resource2
import com.branelor.minidokaid.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import messages.thread.CreateChatThreadResource

class CreateAndSendChatThreadCoroutine(
    private val viewModel: MessagesThreadViewModel,
    private val text: String
) {
    suspend fun invoke() {
        val participantsIds = viewModel.selectedRecipients.value.run { map { it.userId } }
        // If there is no current class, the class id is an empty string rather than null.
        val classId = viewModel.classesRepository.currentClassStateFlow.value.data?.classId.orEmpty()

        CreateChatThreadResource(
            repository = viewModel.messagesRepository,
            classId = classId,
            participantsIds = participantsIds
        ).flow.collect(CreateChatThreadCollector(viewModel, text))
    }

    class CreateChatThreadCollector(
        private val viewModel: MessagesThreadViewModel,
        private val text: String
    ) : FlowCollector<Resource2<models.ChatThread>> {
        override suspend fun emit(value: Resource2<models.ChatThread>) {
            emitThreadResult(value)
        }

        private suspend fun emitThreadResult(it: Resource2<models.ChatThread>) {
            if (it is Resource2.ResourceSuccess) {
                val newChatThread = it.data
                viewModel.isNewThread.value = false
                viewModel.threadMode.value = MessagesThreadViewModel.ThreadMode.ExistingThread
                viewModel.isUploadingFile.value = true
                val chatThreadUI = viewModel.chatThreadMapper.toThreadUI(newChatThread)
                with(viewModel) {
                    excludeSelfFromThread(chatThreadUI)
                    searchRecipients(chatThreadUI.id)
                    delay(500)
                    // The send starts as its own coroutine in viewModelScope, so this emit call
                    // returns without waiting for the message to go out.
                    viewModelScope.launch {
                        SendSocketMessageContinuation(
                            this@CreateChatThreadCollector.viewModel,
                            this@CreateChatThreadCollector.text
                        ).invoke()
                    }
                }
            }
            if (it is Resource2.ErrorResource) {
                viewModel.resultState.value = Resource(R.string.error_create_thread_banner_content)
            }
        }
    }
}
