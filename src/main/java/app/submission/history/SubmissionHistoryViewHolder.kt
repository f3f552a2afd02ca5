/*
 * Holds the binding for a submission-history row so that click handlers, such as ClickListener
 * type 0, can reach the row's views.
 */
package app.submission.history

import androidx.recyclerview.widget.RecyclerView
import com.branelor.minidokaid.databinding.SubmissionHistoryItemBinding

class SubmissionHistoryViewHolder constructor(val binding: SubmissionHistoryItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val defaultValue = 0
    }
}
