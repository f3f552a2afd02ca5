/*
 * Keeps its own copy of the crumbs. setBreadCrumbList replaces that copy, has the inner
 * CrumbAdapter redraw every row, and then posts a scroll to the end through scrollToLast. The
 * adapter reads the view's crumbs and listener directly, so a change to either is seen at the next
 * bind or tap.
 */
package com.branelor.core_ui.customviews.breadcrumb

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import crumbs.BreadCrumbItem

/**
 * The path to the open folder, one crumb per folder ("Root > A > B"), scrolled to the last one; a
 * tap on a crumb goes to the [Listener].
 */
class BreadCrumbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    interface Listener {
        fun onCrumbClicked(crumb: BreadCrumbItem)
    }

    private var listener: Listener? = null
    private var crumbs: List<BreadCrumbItem> = emptyList()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = CrumbAdapter()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setBreadCrumbList(list: MutableList<BreadCrumbItem>) {
        // The list is copied, so later changes to the caller's list reach the adapter only through
        // another call.
        crumbs = list.toList()
        @Suppress("NotifyDataSetChanged")
        adapter?.notifyDataSetChanged()
        // The scroll is posted, so it runs after this message has been handled rather than in the
        // middle of the update.
        post { scrollToLast(this) }
    }

    private class CrumbHolder(val text: TextView) : ViewHolder(text)

    private inner class CrumbAdapter : Adapter<CrumbHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrumbHolder =
            CrumbHolder(TextView(parent.context).apply { setPadding(8, 8, 8, 8) })

        override fun getItemCount(): Int = crumbs.size

        override fun onBindViewHolder(holder: CrumbHolder, position: Int) {
            val crumb = crumbs[position]
            // Only the first crumb has no separator. For the names Root, A and B, the rows read
            // "Root", "> A" and "> B".
            holder.text.text = if (position == 0) crumb.name else "> ${crumb.name}"
            // The listener is read when the tap happens, so a listener set after binding still
            // gets the click. With no listener set, the tap does nothing.
            holder.text.setOnClickListener { listener?.onCrumbClicked(crumb) }
        }
    }

    companion object {
        /** Scrolls [recyclerView] to its last item. */
        @JvmStatic
        fun scrollToLast(recyclerView: RecyclerView) {
            val count = recyclerView.adapter?.itemCount ?: 0
            // With no adapter or no items nothing scrolls. With 3 crumbs it scrolls to position 2.
            if (count > 0) recyclerView.scrollToPosition(count - 1)
        }
    }
}
