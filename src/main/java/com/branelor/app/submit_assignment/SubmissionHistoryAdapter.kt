package com.branelor.app.submit_assignment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.submission.ui.SubmissionHistoryItem
import com.branelor.minidokaid.R

/** The steps of a submission's history: who, the status, the text, and when. */
class SubmissionHistoryAdapter : ListAdapter<SubmissionHistoryItem, SubmissionHistoryAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val owner: TextView = view.findViewById(R.id.history_owner)!!
        val status: TextView = view.findViewById(R.id.history_status)!!
        val comment: TextView = view.findViewById(R.id.history_comment)!!
        val label: TextView = view.findViewById(R.id.history_label)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.submission_history_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.owner.text = item.ownerName
        holder.status.text = item.data.status
        holder.comment.text = item.data.comment
        holder.comment.visibility = if (item.data.comment.isEmpty()) View.GONE else View.VISIBLE
        holder.label.text = item.label
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SubmissionHistoryItem>() {
            override fun areItemsTheSame(oldItem: SubmissionHistoryItem, newItem: SubmissionHistoryItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: SubmissionHistoryItem, newItem: SubmissionHistoryItem) = oldItem == newItem
        }
    }
}
