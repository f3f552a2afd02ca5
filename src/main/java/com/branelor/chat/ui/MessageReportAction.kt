/*
 * Launches a DeleteMessageContinuation in the view model scope for the message carried by an
 * event.
 */
package com.branelor.chat.ui

import androidx.lifecycle.viewModelScope
import app.chat.thread.DeleteMessageContinuation
import app.chat.thread.MessagesThreadViewModel
import kotlinx.coroutines.launch

class MessageReportAction(private val fragment: MessagesThreadFragment, private val event: MessagesThreadViewModel.Event): () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        // The cast throws ClassCastException unless the event is a MessageResent, which is the
        // only event type read here.
        val message = (event as MessagesThreadViewModel.Event.MessageResent).message;
        viewModel.viewModelScope.launch (block = DeleteMessageContinuation(viewModel, message, null))
    }
}
