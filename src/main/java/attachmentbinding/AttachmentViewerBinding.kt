/*
 * Exposes the attachment viewer's name, counter and image views and its four buttons; it overrides
 * nothing, so their texts, image and clicks are all set by the code using it.
 */
package attachmentbinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R

/** Binding of `attachment_viewer_fragment`: the shown attachment and the viewer's buttons. */
class AttachmentViewerBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val attachmentName: TextView = view(R.id.attachment_name)
    val attachmentCounter: TextView = view(R.id.attachment_counter)
    val attachmentImage: ImageView = view(R.id.attachment_image)
    val openButton: Button = view(R.id.open_button)
    val previousButton: Button = view(R.id.previous_button)
    val downloadButton: Button = view(R.id.download_button)
    val nextButton: Button = view(R.id.next_button)

    init {
        // attach() runs last in init, after every view field above has been assigned.
        attach()
    }
}
