package chat.attachments

import android.view.View
import com.branelor.core_ui.customviews.ExpandableTextView
import widgets.ToggleTarget

// Shared delayed task; opcode selects which action runs on owner.
class DeferredAction(val opcode: Int, val owner: Any) : Runnable {
    /**
     * Opcode 0 expects an ImageViewHolder, 1 an ExpandableTextView, and 2 a ToggleTarget; a wrong
     * owner type throws ClassCastException.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                owner as AttachmentListAdapter.ImageViewHolder
                owner.binding.timestamp.visibility = View.GONE
            }

            1->{
                (owner as ExpandableTextView).toggle()
            }

            2->{
                (owner as ToggleTarget).toggle(true)
            }

            else -> {
                // Material's own posted time-picker task (a package-private timepicker class
                // re-laying out its views); nothing in this project posts it, so the owner view is
                // re-laid out through its public API.
                (owner as View).requestLayout()
            }

        }
    }
}
