/*
 * Invoking it asks the fragment's view model to resend the stored message.
 */
package com.branelor.chat.ui

import com.branelor.chat.ui.models.MessageUI

class MessageDeleteAction(private val fragment: MessagesThreadFragment, private val message: MessageUI): () -> Unit {

    override fun invoke() {
        fragment.viewModel.resendMessage(message)
    }
}
