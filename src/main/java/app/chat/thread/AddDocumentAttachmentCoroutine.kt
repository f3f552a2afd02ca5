/*
 * Sets the thread view model's result state to an event carrying the string resource for the
 * document limit.
 */
package app.chat.thread

import app.core.Event as Resource
import com.branelor.minidokaid.R

class AddDocumentAttachmentCoroutine(private val viewModel: MessagesThreadViewModel) {
    suspend fun invoke() {
              viewModel.resultState.value = Resource(R.string.chat_max_documents)
    }
}
