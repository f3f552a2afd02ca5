/*
 * Opens a chat thread with the assignment's teacher and posts a student's message into it. On a
 * created thread, setMessageText records the thread id and subscribes to its channel, buildMessage
 * makes the Message, and the repository stores it and then sends it. The thread id kept in
 * messageText is what onCleared uses to stop the socket.
 */
package app.submission.history

import androidx.lifecycle.viewModelScope
import com.branelor.chat.message_thread.provider.domain.models.Message
import com.branelor.data.Resource as Resource2
import com.branelor.app.extensions.toIsoUtcString
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import messages.thread.CreateChatThreadResource
import com.branelor.chat.message_thread.provider.repository.remote.models.FlagDetailsDTO
import java.util.UUID
import app.chat.model.Participant

fun SubmitAssignmentViewModel.createChatThread(message: String) {
    viewModelScope.launch {
        // The teacher id falls back to an empty string when the assignment has no value or no
        // teacher.
        CreateChatThreadResource(
            messageThreadRepository,
            classesRepository.currentClassStateFlow.value.data.classId,
            listOf(assignment.value?.teacher?.userId ?: "")
        ).flow.collectLatest { result ->
            when (result) {
                is Resource2.ResourceSuccess -> {
                    // collectLatest cancels this block if the resource emits again, so a newer
                    // result can abandon a pending delay before anything is stored.
                    val chatThread = result.data
                    setMessageText(chatThread.id)
                    // Wait briefly after subscribing to the thread channel before sending
                    delay(500)
                    val messageToAdd = buildMessage(chatThread.id, message)
                    // The message is stored locally first, then sent to the thread. Only a
                    // successful send raises MessageSentEvent.
                    messageThreadRepository.insertMessage(messageToAdd)
                    // Launched in viewModelScope, not inside the collector, so a later thread
                    // emission does not cancel the send.
                    messageThreadRepository.updateMessage(messageToAdd, true)
                        .onEach { sendResult ->
                            if (sendResult is Resource2.ResourceSuccess) {
                                messageSentSuccessfully()
                            }
                        }
                        .launchIn(viewModelScope)
                }

                is Resource2.ErrorResource -> {
                    // On an error, showConfirmation is set to true. Loading and other states are
                    // ignored.
                    showSubmitConfirmation()
                }

                else -> {}
            }
        }
    }
}

/**
 * The text passed in (mercuryId) is the message's content; the message refers to this assignment.
 */
internal fun SubmitAssignmentViewModel.buildMessage(chatThreadId: String, mercuryId: String): Message {



    val id = UUID.randomUUID().toString()
    val timeStamp = toIsoUtcString(Calendar.getInstance(TimeZone.getTimeZone("UTC")).time)

    val participant = Participant(
        roomInfo.id,
        roomInfo.userId,
        roomInfo.firstName,
        roomInfo.lastName,
        roomInfo.avatarUrl,
        roomInfo.email
    )

    // deliveryId starts empty and status is 1. The id is a fresh random UUID on each call.
    return Message(
        id = id, deliveryId = "", chatThreadId = chatThreadId, createdAt = timeStamp,
        createdBy = participant, assignmentId = mutableAssignment.value.id,
        content = mercuryId, status = 1, isFlagged = false, flagDetails = FlagDetailsDTO(), messageAttachments = emptyList()
    )
}

internal fun SubmitAssignmentViewModel.setMessageText(chatThreadId: String) {
    // Setting this lets onCleared stop this thread's socket, because it only does so when
    // messageText is not empty.
    messageText.value = chatThreadId
    messageThreadRepository.listenToChatThreadChannel(
        classesRepository.currentClassStateFlow.value.data.classId, chatThreadId,
        roomInfo.userId
    )
}
