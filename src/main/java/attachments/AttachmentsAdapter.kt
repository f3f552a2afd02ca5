/*
 * Binds attachments to expandable list rows; for attachments of type 1 it fetches a display text
 * for the url on the IO dispatcher and writes it back on the main dispatcher. Clicks go to
 * AttachmentClickListener, and detaching the adapter cancels job, under which every lookup runs.
 */
package attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.util.fetchPageTitle
import app.util.isGoogleDriveUrl
import attachmentbinding.ExpandableAttachmentListItemBinding
import attachmentmodel.Attachment2
import app.coroutines.DispatchersProvider
import com.branelor.app.extensions.orFalse
import com.branelor.app.extensions.orZero
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AttachmentsAdapter : RecyclerView.Adapter<AttachmentsAdapter.AttachmentViewHolder>() {
    private val provider = DispatchersProvider()
    private val job = AppUtils.newDefaultHolder()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    var attachments = listOf<Attachment2>()

    override fun getItemCount(): Int = attachments.size.orZero()

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val attachment = attachments[position]
        // When the holder is rebound to a different attachment, its old text is dropped, so the
        // previous row's value never shows and a new lookup starts below.
        if (holder.binding.attachment != attachment) {
            holder.displayUrl = ""
        }
        holder.binding.apply {
            this.attachment = attachment
            iconView.contentDescription = attachment.label
            urlText.contentDescription = attachment.title
        }

        holder.binding.urlText.text = holder.displayUrl
        // Only attachments of type 1 get a lookup; other types leave urlText with the holder's
        // displayUrl.
        if (attachment.type == 1) {
            if (holder.displayUrl.isEmpty()) {
                scope.launch {
                    var url = attachment.url
                    // Drive urls and urls starting with the docs host both have the url replaced
                    // by fetchPageTitle's result; any other url is shown as it is.
                    if (url.isGoogleDriveUrl()) {
                        url = url.fetchPageTitle()
                    } else if (url.startsWith("https://docs.google.com").orFalse()) {
                        url = url.fetchPageTitle()
                    }
                    // The value is kept on the holder, not on the attachment. A holder that
                    // already has one for the same attachment skips the lookup on later binds.
                    withContext(provider.main) {
                        // The holder may have been recycled for another attachment while the
                        // lookup ran; without this check the result would land on the wrong row.
                        if (holder.binding.attachment == attachment) {
                            holder.displayUrl = url
                            holder.binding.urlText.text = holder.displayUrl
                        }
                    }
                }
            }
        }

        // A new listener is set on each bind so it carries the position of this bind.
        holder.binding.root.setOnClickListener(AttachmentClickListener(holder, this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder =
        AttachmentViewHolder(
            ExpandableAttachmentListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        job.cancel()
    }

    inner class AttachmentViewHolder(
        val binding: ExpandableAttachmentListItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        var displayUrl: String = ""
    }
}
