package com.branelor.attachments.expandable_attachment_list

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import attachments.AttachmentsAdapter
import classroom.Attachment2
import com.branelor.app.assignments.AttachmentType

/**
 * The attachments of a card, one row each ([AttachmentsAdapter]: the file's name, or the link's
 * page title); a row's tap opens the attachment viewer at it. Collapsed it shows the first
 * [COLLAPSED_COUNT]; [toggle] shows all of them or the first ones again.
 */
class ExpandableAttachmentList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var attachments: List<Attachment2> = emptyList()

    var isExpanded = false
        private set

    /** True when there are more attachments than the collapsed list shows. */
    val isExpandable: Boolean get() = attachments.size > COLLAPSED_COUNT

    val adapter = AttachmentsAdapter()

    init {
        orientation = VERTICAL
        addView(RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAttachments(list: List<Attachment2>) {
        attachments = list
        show()
    }

    /** Back to the collapsed list. */
    fun reset() {
        isExpanded = false
        show()
    }

    private fun show() {
        val shown = if (isExpanded) attachments else attachments.take(COLLAPSED_COUNT)
        adapter.attachments = shown.map { attachment ->
            val link = AttachmentType.LINK.name.equals(attachment.mimeType, ignoreCase = true)
            attachmentmodel.Attachment2(
                label = attachment.mimeType.orEmpty(),
                title = attachment.fileName ?: attachment.url.orEmpty(),
                type = if (link) attachmentmodel.Attachment2.LINK else attachmentmodel.Attachment2.FILE,
                url = attachment.url.orEmpty()
            )
        }
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val COLLAPSED_COUNT = 1

        /** Expands [view] when it can expand and is collapsed; collapses it otherwise. */
        @JvmStatic
        fun toggle(view: ExpandableAttachmentList) {
            view.isExpanded = !view.isExpanded && view.isExpandable
            view.show()
        }

        /** [toggle], under the name the history rows' click handler uses. */
        @JvmStatic
        fun toggleExpansion(view: ExpandableAttachmentList) = toggle(view)

        /** [toggle], under the name the post rows' click handler uses. */
        @JvmStatic
        fun toggleExpanded(view: ExpandableAttachmentList) = toggle(view)

        /** Shows all the attachments of [view] when there are more than the collapsed list shows. */
        @JvmStatic
        fun update(view: ExpandableAttachmentList) {
            view.isExpanded = view.isExpandable
            view.show()
        }

        @JvmStatic
        fun collapse(view: ExpandableAttachmentList) = view.reset()
    }
}
