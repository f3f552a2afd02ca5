package com.branelor.attachments.expandable_attachment_list

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import classroom.Attachment2

/**
 * The attachments of a card, one line each (file name, or the address of a link). Collapsed it
 * shows the first [COLLAPSED_COUNT]; [toggle] shows all of them or the first ones again.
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

    init {
        orientation = VERTICAL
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
        removeAllViews()
        val shown = if (isExpanded) attachments else attachments.take(COLLAPSED_COUNT)
        shown.forEach { attachment ->
            addView(TextView(context).apply { text = attachment.fileName ?: attachment.url.orEmpty() })
        }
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
