/*
 * Deletes the given message: invoking it launches a DeleteMessageContinuation in the fragment's
 * view model scope, passing the view model, the message and null.
 */
package com.branelor.chat.ui

import androidx.lifecycle.viewModelScope
import app.chat.thread.DeleteMessageContinuation
import com.branelor.chat.ui.models.MessageUI
import kotlinx.coroutines.launch

class MessageCoroutineAction(private val fragment: MessagesThreadFragment, private val message: MessageUI): () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch (block = DeleteMessageContinuation(viewModel, message, null))
    }
}
