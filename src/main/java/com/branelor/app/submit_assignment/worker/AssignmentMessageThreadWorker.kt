package com.branelor.app.submit_assignment.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.branelor.chat.ui.worker.MessageThreadWorker
import dagger.android.HasAndroidInjector
import messages.thread.MessagesThreadRepository

/**
 * Sends a stored assignment message (a question to the teacher, input "message_id") in the
 * background; the assignment screens refresh the thread when the work ends, however it ends.
 */
class AssignmentMessageThreadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    lateinit var messagesThreadRepository: MessagesThreadRepository

    override suspend fun doWork(): Result {
        // WorkManager creates the worker; its fields come from the application's injector.
        if (!::messagesThreadRepository.isInitialized) (applicationContext as HasAndroidInjector).androidInjector().inject(this)
        return MessageThreadWorker.sendMessage(messagesThreadRepository, inputData.getString(MessageThreadWorker.MESSAGE_ID))
    }
}
