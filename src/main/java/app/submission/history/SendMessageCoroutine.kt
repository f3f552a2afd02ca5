/*
 * Starts a message to the assignment's teacher by creating a chat thread for the current class,
 * room and teacher, and handing each result to SendMessageCollector.
 */
package app.submission.history

import kotlinx.coroutines.CoroutineScope

internal suspend fun SubmitAssignmentViewModel.sendMessage(scope: CoroutineScope, messageText: String) {
    val classId = classesRepository.currentClassStateFlow.value.data.classId
    val teacherId = assignment.value?.teacher?.userId ?: ""
    val userList = listOf(teacherId)
    val flow = messageThreadRepository.createChatThread(classId, userList, roomInfo.id)

    flow.collect(SendMessageCollector(scope, this, messageText))
}
