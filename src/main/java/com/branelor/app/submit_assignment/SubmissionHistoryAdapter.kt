/*
 * Binds submission history items to rows: each row shows the owner, status, comment, label and an
 * expandable attachment list. DIFF lets submitList update only the rows that changed.
 */
package com.branelor.app.submit_assignment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.submission.history.SubmissionHistoryViewHolder
import classroom.Attachment2
import com.branelor.app.submission.ui.SubmissionHistoryItem
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.minidokaid.databinding.SubmissionHistoryItemBinding

/**
 * The steps of a submission's history: who, the status, the text, when, and the attachments; the
 * indicator expands the attachment list.
 */
class SubmissionHistoryAdapter : ListAdapter<SubmissionHistoryItem, SubmissionHistoryViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SubmissionHistoryViewHolder(SubmissionHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SubmissionHistoryViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            historyOwner.text = item.ownerName
            historyStatus.text = item.data.status
            historyComment.text = item.data.comment
            // An empty comment hides its view, so the row has no blank gap.
            historyComment.visibility = if (item.data.comment.isEmpty()) View.GONE else View.VISIBLE
            historyLabel.text = item.label
            // Converts each history attachment into the Attachment2 type the list takes, passing
            // null as the fifth argument.
            etlAttachments.setAttachments(item.data.attachments.map {
                Attachment2(it.id, it.fileName, it.publicUrl, it.mimeType, null, it.isFlagged)
            })
            // The listener is detached before isChecked is reset, so a recycled row that was
            // checked does not fire toggle while it is being rebound.
            toggleIndicator.setOnCheckedChangeListener(null)
            toggleIndicator.isChecked = false
            // Shown only when there are more than COLLAPSED_COUNT attachments. With one attachment
            // the indicator is gone; with three it shows, one tap expands to all three and another
            // tap goes back to the first one.
            toggleIndicator.visibility = if (etlAttachments.isExpandable) View.VISIBLE else View.GONE
            toggleIndicator.setOnCheckedChangeListener { _, _ -> ExpandableAttachmentList.toggle(etlAttachments) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SubmissionHistoryItem>() {
            // Rows match by id. Contents are compared with data-class equality over every field,
            // nested data included.
            override fun areItemsTheSame(oldItem: SubmissionHistoryItem, newItem: SubmissionHistoryItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: SubmissionHistoryItem, newItem: SubmissionHistoryItem) = oldItem == newItem
        }
    }
}
