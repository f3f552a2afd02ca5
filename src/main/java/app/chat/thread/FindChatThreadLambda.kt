/*
 * Looks up a chat thread for the current room, the draft list and the class id, and reacts to each
 * result the repository's flow emits. invoke collects that flow with ThreadCollector, so results
 * are handled one at a time in emission order. A success that carries a thread fills the view
 * model and loads the thread's details. A success without data, or an error other than code 5,
 * raises the create-thread error banner. Error code 5 instead puts the screen into thread
 * creation.
 */
package app.chat.thread

import app.core.Event as Resource
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.data.Resource as Resource2
import models.ChatThread
import com.branelor.minidokaid.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class FindChatThreadLambda(
    private val viewModel: MessagesThreadViewModel,
    private val messageDraft: List<String>,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // The room id is null when the class state holds no data, and it is still passed on to the
        // repository.
        val currentRoomId = viewModel.classRepository.currentClassStateFlow.value.data?.classId
        val classId = viewModel.currentClassId()
        val flow = viewModel.messagesRepository.findChatThread(
            currentRoomId,
            messageDraft,
            classId,
        )
        flow.collect(ThreadCollector(coroutineScope, viewModel))
    }

    inner class ThreadCollector(
        private val coroutineScope: CoroutineScope,
        private val viewModel: MessagesThreadViewModel,
    ) : FlowCollector<Resource2<ChatThread>> {
        override suspend fun emit(value: Resource2<ChatThread>) {
            handleThreadResult(coroutineScope, value)
        }
        suspend fun handleThreadResult(coroutineScope: CoroutineScope, resultState: Resource2<ChatThread>) {
            when (resultState) {
                is Resource2.ResourceSuccess -> {
                    resultState.data?.let { thread ->
                        viewModel.isUploadingFile.value = false
                        val threadUi = thread.toThreadUI()
                        // The new thread's id is posted rather than set, so observers receive it
                        // on a later main-thread pass.
                        viewModel.messageDraft.postValue(threadUi.id)
                        viewModel.createThread(threadUi)
                        viewModel.loadThreadDetails(threadUi.id)
                        // Suspends this collector for one second, so the flow's next emission is
                        // not handled before then.
                        delay(1000)
                    } ?: run {
                        viewModel.resultState.value = Resource(R.string.error_create_thread_banner_content)
                    }
                }
                is Resource2.ErrorResource -> {
                    // Only code 5 opens an empty draft thread, with no id and no recipients,
                    // instead of showing the error banner.
                    if(resultState.code == 5) {
                        viewModel.isNewThread.value = true
                        viewModel.threadMode.value = MessagesThreadViewModel.ThreadMode.CreatingThread
                        viewModel.createThread(ThreadUI("", emptyList()))
                    } else {
                        viewModel.resultState.value = Resource(R.string.error_create_thread_banner_content)
                    }
                }
                else -> Unit
            }
        }
    }
}
