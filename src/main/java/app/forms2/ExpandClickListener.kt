/*
 * Routes a click by clickType: 0 hands the item to the OptionsAdapter's itemClick callback, while
 * any other value treats the binder as a stream assignment holder, refreshes its due date and view
 * info, and toggles its attachment list.
 */
package app.forms2

import android.view.View
import app.forms2.models.AnswerOption
import app.stream.StreamAdapter
import items.AttachmentItem
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList

class ExpandClickListener<T>(
    private val clickType: Int,
    private val binder: T,
    private val item: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            // Case 1: Option List Adapter
            0 -> (binder as OptionsAdapter).itemClick(item as AnswerOption)

            // Case 2: Stream Adapter
            else -> {
                val holder = binder as StreamAdapter.AssignmentViewHolder
                val assignment = item as AttachmentItem.AssignmentItem
                holder.binding.run {
                    dueDate.setDueDate()
                    viewCount.setViewedInfo()

                    // The list is toggled only when the assignment has attachments, so an empty
                    // list leaves it unchanged.
                    if (assignment.attachments.isNotEmpty()) {
                        ExpandableAttachmentList.toggle(attachments)
                    }
                }
            }
        }
    }
}
