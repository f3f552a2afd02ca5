/*
 * Resends the message from a MessageResent event through the fragment's view model, and any other
 * event type makes the cast throw.
 */
package com.branelor.chat.ui

import app.chat.thread.MessagesThreadViewModel

class MessageRetryAction(private val fragment: MessagesThreadFragment, private val event: MessagesThreadViewModel.Event): () -> Unit {

    override fun invoke() {
        fragment.viewModel.resendMessage((event as MessagesThreadViewModel.Event.MessageResent).message)
    }
}
