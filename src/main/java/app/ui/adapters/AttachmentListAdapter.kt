/*
 * Shows attachment rows with a download button whose state the adapter drives. A full bind sets
 * the item, resets the button and wires both clicks to the holder's listener. A bind with payloads
 * only switches the button to success or failure, which is how handleError and
 * notifyItemChangedByUrl mark a failed download.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.AttachmentItemBinding
import attachments.AttachmentListener
import chat.ui.recycler.LifecycleListAdapterCompat
import chat.ui.recycler.LifecycleViewHolder
import app.attachments.model.Attachment2

class AttachmentListAdapter(val listener : AttachmentListener) : LifecycleListAdapterCompat<Attachment2, LifecycleViewHolder>(diffCallback) {

    override fun createViewHolder(parent: RecyclerView, viewType: Int): LifecycleViewHolder {
        val layout = AttachmentItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return AttachmentViewHolder(
            layout,
            listener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as AttachmentViewHolder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // True for an empty payload list, which picks the full bind in the else branch; any
        // payload only updates the button.
        val anyPayload = payloads.isNullOrEmpty()
        if (!anyPayload){
            // Payload 1 marks a finished download, payload 2 a failed one
            payloads?.forEach {
                when (it){
                    1 -> (holder as AttachmentViewHolder).binding.attachmentDownloadButton.setSuccess()
                    2 -> (holder as AttachmentViewHolder).binding.attachmentDownloadButton.setError()
                }
            }
        } else {
            bindHolder(holder as AttachmentViewHolder, position)
        }
    }

    /** The rows as they stand. */
    val list get() = currentList

    fun getItems() = currentList

    /** Shows the download of the row at [position] as failed. */
    fun handleError(position: Int) = notifyItemChanged(position, 2)

    class AttachmentViewHolder(val binding : AttachmentItemBinding, val listener: AttachmentListener) : LifecycleViewHolder(binding)

    companion object {
        val diffCallback = AttachmentDiffCallback()
    }

    /**
     * Resetting the button first clears a success or error left by another row on a recycled
     * holder. Both the row click, via ClickListener kind 0, and the button click skip disabled
     * attachments.
     */
    fun bindHolder(holder: AttachmentViewHolder, position: Int) {
        getItem(position)?.let { attachment ->
            holder.binding.apply {
                item = attachment
                attachmentDownloadButton.setInitial()
                root.setOnClickListener(ClickListener(0, attachment, holder))
                attachmentDownloadButton.setInitLoadingClick {
                    if (!attachment.isDisabled)
                        holder.listener.onDownloadRequested(attachment)
                }
            }
        }
    }

    fun notifyItemChangedByUrl(url: String) {
        // Takes the first row with a matching url; payload 2 makes the partial bind show that row
        // as failed.
        val index = getItems()?.indexOfFirst { it.url == url } ?: return
        notifyItemChanged(index, 2)
    }


    /**
     * Rows match by id; a row with the same id that differs by equals is rebound without a
     * payload, so it takes the full bind path.
     */
    class AttachmentDiffCallback : DiffUtil.ItemCallback<Attachment2>() {
        override fun areItemsTheSame(oldItem: Attachment2, newItem: Attachment2): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Attachment2, newItem: Attachment2): Boolean {
            return oldItem == newItem
        }
    }
}
