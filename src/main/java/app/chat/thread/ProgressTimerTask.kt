/*
 * Timer task that posts to isLoadingMore whether sending is in progress and the fixed progress
 * value lies within 5..5000 inclusive.
 */
package app.chat.thread

import com.branelor.app.extensions.toBoolean
import java.util.TimerTask

class ProgressTimerTask(
        val viewModel: MessagesThreadViewModel,
        val progress: Int
) : TimerTask() {

    override fun run() {
        viewModel.isLoadingMore.postValue(interpolateFakeProgress())
    }

    private fun interpolateFakeProgress() =
            viewModel.isSending.value.toBoolean() && progress in 5..5000
}
