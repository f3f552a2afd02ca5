package staff

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the staff rows: a gap under every row but the last. */
class StaffItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position in 0 until last) (GAP_DP * view.resources.displayMetrics.density).toInt() else 0
    }

    companion object {
        const val GAP_DP = 8
    }
}
