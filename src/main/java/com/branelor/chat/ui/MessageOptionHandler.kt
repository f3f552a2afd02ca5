/*
 * Turns a UiState option into a view model action for one message: Empty sends MessageIdAction
 * with the message id, and Idle, Content and Loading send MessageSend, MessageUpdate and
 * MessageDelete with the whole message.
 */
package com.branelor.chat.ui

import app.chat.thread.MessagesThreadViewModel
import app.chat.thread.UiState
import com.branelor.chat.ui.models.MessageUI

class MessageOptionHandler(private val fragment: MessagesThreadFragment, private val message: MessageUI): (UiState) -> Unit {

    override fun invoke(option: UiState) {
        // The checks use equality in order, and any other state falls through, so no action is
        // sent.
        if (option == UiState.Empty) {
            return fragment.viewModel.handleAction(MessagesThreadViewModel.Action.MessageIdAction(message.id))
        }
        if (option == UiState.Idle) {
            return fragment.viewModel.handleAction(MessagesThreadViewModel.Action.MessageSend(message))
        }
        if (option == UiState.Content) {
            return fragment.viewModel.handleAction(MessagesThreadViewModel.Action.MessageUpdate(message))
        }
        if (option == UiState.Loading) {
            return fragment.viewModel.handleAction(MessagesThreadViewModel.Action.MessageDelete(message))
        }
    }
}
