package com.branelor.chat.ui.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.branelor.data.Resource
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.flow.last
import messages.thread.MessagesThreadRepository

/**
 * Sends a stored chat message (input "message_id") in the background. The message is stored again
 * as sent (status 3) or failed (status 2), and the work ends in success or failure, which the
 * thread screen observes.
 */
class MessageThreadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    lateinit var repository: MessagesThreadRepository

    override suspend fun doWork(): Result {
        // WorkManager creates the worker; its fields come from the application's injector.
        if (!::repository.isInitialized) (applicationContext as HasAndroidInjector).androidInjector().inject(this)
        return sendMessage(repository, inputData.getString(MESSAGE_ID))
    }

    companion object {
        const val MESSAGE_ID = "message_id"

        /** Sends the stored message [messageId]; an unknown id fails. */
        suspend fun sendMessage(repository: MessagesThreadRepository, messageId: String?): Result {
            val message = messageId?.let { repository.getMessageById(it) } ?: return Result.failure()
            val result = repository.updateMessage(message, false).last()
            return if (result is Resource.ResourceSuccess) {
                repository.insertMessage(message.copy(status = 3))
                Result.success()
            } else {
                repository.insertMessage(message.copy(status = 2))
                Result.failure()
            }
        }
    }
}
