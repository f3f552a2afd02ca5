package observers

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import app.chat.thread.MessagesThreadViewModel
import com.branelor.chat.ui.MessagesThreadFragment

/**
 * Observers by kind. kind 6: the background send of a thread's message (MessageThreadWorker);
 * a failed send shows the thread's failed-send banner.
 */
class IndexedObserver(private val kind: Int, private val target: Any) : Observer<WorkInfo?> {
    override fun onChanged(value: WorkInfo?) {
        when (kind) {
            6 -> {
                val fragment = target as MessagesThreadFragment
                if (value?.state == WorkInfo.State.FAILED) {
                    fragment.viewModel.errorEvent.value = MessagesThreadViewModel.ReportStatus.Error
                }
            }
        }
    }
}
