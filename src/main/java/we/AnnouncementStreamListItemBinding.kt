package we

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import app.settings.models.AuthServiceUser
import app.stream.StreamsViewModel
import classroombinding.MediaImagesView
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.customviews.ExpandableTextView
import com.google.android.material.button.MaterialButton
import items.AttachmentItem

/** Binding of `announcement_stream_list_item`, a row of the class stream. */
class AnnouncementStreamListItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val translateButton: MaterialButton = view(R.id.translate_button)
    val itemMediaImages: MediaImagesView = view(R.id.item_media_images)
    val tvStatus: TextView = view(R.id.tv_status)
    /** The body text (tvStatus) as the post's click handler names it. */
    val body: ExpandableTextView = view(R.id.tv_status)
    val attachments: ExpandableAttachmentList = view(R.id.attachments)
    var viewModel: StreamsViewModel? = null
    var user: AuthServiceUser? = null
    var announcement: AttachmentItem.AnnouncementItem? = null
        set(value) { field = value; markDirty() }

    init {
        attach()
    }

    /** The row's pictures are the bound post's images: none for a post without (a reused row's are dropped). */
    override fun bindValues() {
        itemMediaImages.addAll(announcement?.attachments.orEmpty())
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AnnouncementStreamListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.announcement_stream_list_item, parent, attachToParent)
    }
}
