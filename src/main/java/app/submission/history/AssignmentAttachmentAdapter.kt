/*
 * Rows are bare TextViews built in code, and updates go through submitList, where diffCallback
 * decides which rows to move or rebind.
 */
package app.submission.history

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.assignments.Attachment2

/** The attachments and links of the assignment, one line each; a tap selects its position in [viewModel]. */
class AssignmentAttachmentAdapter(private val viewModel: SubmitAssignmentViewModel) :
    ListAdapter<Attachment2, AssignmentAttachmentAdapter.AttachmentViewHolder>(diffCallback) {

    class AttachmentViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AttachmentViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val attachment = getItem(position)
        /**
         * An attachment with an empty name shows its url instead; any other name is shown as it
         * is.
         */
        holder.text.text = attachment.name.ifEmpty { attachment.url }
        /**
         * The position is read at tap time, so a row that shifted since binding reports where it
         * is now; it is NO_POSITION while the row is being removed.
         */
        holder.text.setOnClickListener { viewModel.selectedPosition.value = holder.bindingAdapterPosition }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Attachment2>() {
            override fun areItemsTheSame(oldItem: Attachment2, newItem: Attachment2) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Attachment2, newItem: Attachment2) = oldItem == newItem
        }
    }
}
