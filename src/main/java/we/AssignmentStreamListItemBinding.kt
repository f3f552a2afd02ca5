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
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import items.AttachmentItem

/** Binding of `assignment_stream_list_item`, a row of the class stream. */
class AssignmentStreamListItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val translateButton: MaterialButton = view(R.id.translate_button)
    val itemMediaImages: MediaImagesView = view(R.id.item_media_images)
    val streamAssignmentListItemTitle: TextView = view(R.id.stream_assignment_list_item_title)
    val tvInstructions: TextView = view(R.id.tv_instructions)
    val dueDate: TextView = view(R.id.due_date)
    val viewCount: TextView = view(R.id.view_count)
    val attachments: ExpandableAttachmentList = view(R.id.attachments)
    var viewModel: StreamsViewModel? = null
    var user: AuthServiceUser? = null
    var assignment: AttachmentItem.AssignmentItem? = null
        set(value) { field = value; markDirty() }

    init {
        attach()
    }

    /** The row's pictures are the bound post's images: none for a post without (a reused row's are dropped). */
    override fun bindValues() {
        itemMediaImages.addAll(assignment?.attachments.orEmpty())
    }

    /** Shows the bound assignment's due date (the row's expanded details). */
    fun TextView.setDueDate() {
        text = assignment?.dueDate.orEmpty()
        isVisible = text.isNotEmpty()
    }

    /** Shows the bound assignment's points (the row's expanded details). */
    fun TextView.setViewedInfo() {
        text = assignment?.maxPoints.orEmpty()
        isVisible = text.isNotEmpty()
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AssignmentStreamListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.assignment_stream_list_item, parent, attachToParent)
    }
}
