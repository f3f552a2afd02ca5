/*
 * Binds one assessment row of the class stream by view id and fills its picture strip from the
 * bound assessment. Setting assessment calls markDirty, and bindValues adds the assessment's
 * attachments to the image view. inflate builds the row from its layout through DataBindingUtil.
 */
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

/** Binding of `assessment_stream_list_item`, a row of the class stream. */
class AssessmentStreamListItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val translateButton: MaterialButton = view(R.id.translate_button)
    val itemMediaImages: MediaImagesView = view(R.id.item_media_images)
    val streamAssessmentListItemTitle: TextView = view(R.id.stream_assessment_list_item_title)
    val tvInstructions: TextView = view(R.id.tv_instructions)
    /** The instructions and the title, which a tap on the row expands. */
    val descriptionView: ExpandableTextView = view(R.id.tv_instructions)
    /**
     * This looks up the same view as streamAssessmentListItemTitle under a second type. Likewise,
     * descriptionView and tvInstructions share one view.
     */
    val descriptionToggle: ExpandableTextView = view(R.id.stream_assessment_list_item_title)
    val attachments: ExpandableAttachmentList = view(R.id.attachments)
    var viewModel: StreamsViewModel? = null
    var user: AuthServiceUser? = null
    /**
     * The new item is stored before markDirty, so a bind that follows reads it. Setting viewModel
     * or user calls no markDirty.
     */
    var assessment: AttachmentItem.AssessmentItem? = null
        set(value) { field = value; markDirty() }

    init {
        attach()
    }

    /** The row's pictures are the bound post's images: none for a post without (a reused row's are dropped). */
    override fun bindValues() {
        itemMediaImages.addAll(assessment?.attachments.orEmpty())
    }

    companion object {
        /**
         * JvmStatic lets Java callers call inflate on the class itself. The result is cast to this
         * binding type for the row layout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AssessmentStreamListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.assessment_stream_list_item, parent, attachToParent)
    }
}
