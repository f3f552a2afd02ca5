package app.submission.history

import androidx.lifecycle.viewModelScope
import chatmodel.ResourceAttachment
import chatmodel.ResourceType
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
import messagethread.CreateChatThreadResource
import messagethread.newId
import app.chat.model.Participant

/**
 * Opens a chat thread with the assignment's teacher in the selected class. It then sends a message
 * tied to this assignment.
 */
fun SubmitAssignmentViewModel.createChatThread(message: String) {
    viewModelScope.launch {
        // collectLatest cancels the previous block on each new result, including a pending delay
        // and send.
        CreateChatThreadResource(
            messageThreadRepository,
            classesRepository.selectedClass.value.data.id,
            listOf(assignment.d()?.teacher?.userId ?: "")
        ).flow.collectLatest { result ->
            when (result) {
                is Resource2.ResourceSuccess -> {
                    val chatThread = result.data
                    // Subscribes to the thread channel before the message is inserted.
                    setMessageText(chatThread.id)
                    // Wait briefly after subscribing to the thread channel before sending
                    delay(500)
                    val messageToAdd = buildMessage(chatThread.id, message)
                    // The message is stored locally first, then flagged for sending. Only a
                    // successful send raises MessageSentEvent.
                    messageThreadRepository.insertMessage(messageToAdd)
                    messageThreadRepository.flagMessage(messageToAdd, true)
                        .onEach { sendResult ->
                            if (sendResult is Resource2.ResourceSuccess) {
                                messageSentSuccessfully()
                            }
                        }
                        .launchIn(viewModelScope)
                }

                is Resource2.ErrorResource -> {
                    // A failed thread creation shows the submit confirmation again.
                    showSubmitConfirmation()
                }

                else -> {}
            }
        }
    }
}

/**
 * The text passed in is used as mercuryId for both the message and its assignment resource.
 */
private fun SubmitAssignmentViewModel.buildMessage(chatThreadId: String, mercuryId: String): Message {



    val id = newId()
    val timeStamp = toIsoUtcString(Calendar.getInstance(TimeZone.getTimeZone("UTC")).time)

    val participant = Participant(
        roomInfo.id,
        roomInfo.userId,
        roomInfo.firstName,
        roomInfo.lastName,
        roomInfo.avatarUrl,
        roomInfo.email
    )

    val resourceAttachment = ResourceAttachment(
        mutableAssignment.value.id, mercuryId, ResourceType.RESOURCE_TYPE_ASSIGNMENT
    )

    return Message(
        id = id, cid = chatThreadId, createdAt = timeStamp,
        user = participant, resource = resourceAttachment,
        mercuryId = mercuryId, status = 1
    )
}

private fun SubmitAssignmentViewModel.setMessageText(chatThreadId: String) {
    // Kept so onCleared can stop this thread's socket.
    messageText.value = chatThreadId
    messageThreadRepository.listenToChatThreadChannel(
        classesRepository.selectedClass.value.data.id, chatThreadId,
        roomInfo.userId
    )
}
