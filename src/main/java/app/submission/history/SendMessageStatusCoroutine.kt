/*
 * Records how a send ended: success saves the message again with status 3 and shows the submit
 * confirmation, error saves it with status 2 and hides loading, and any other state changes
 * nothing.
 */
package app.submission.history

import com.branelor.chat.message_thread.provider.domain.models.Message
import com.branelor.data.Resource as Resource2

internal suspend fun SubmitAssignmentViewModel.sendMessageStatus(state: Resource2<Message>, message: Message) {
    if (state is Resource2.ResourceSuccess) {
        val createdMessage = state.data
        messageThreadRepository.saveMessage(
            message.copy(
                status = 3
            )
        )

        showSubmitConfirmation()
    }

    if (state is Resource2.ErrorResource) {
        val error = state.data

        messageThreadRepository.saveMessage(
            message.copy(
                status = 2
            )
        )

        hideLoading()
    }
}
