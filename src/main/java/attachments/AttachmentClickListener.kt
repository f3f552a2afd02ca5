/*
 * Opens the attachment navigation graph on a row click, passing all of the adapter's attachments
 * and the clicked position.
 */
package attachments

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import com.branelor.minidokaid.R

class AttachmentClickListener(
    private val holder: AttachmentsAdapter.AttachmentViewHolder,
    private val adapter: AttachmentsAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val controller = holder.binding.root.findNavController()
        val bundle = Bundle()
        bundle.putParcelableArray("attachments", adapter.attachments.toTypedArray())
        // This position was captured when the adapter bound the row, not read at click time.
        bundle.putInt("position", position)
        controller.navigate(R.id.attachment_graph, bundle, null, null)
    }
}
