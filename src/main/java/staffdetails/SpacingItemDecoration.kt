/*
 * Puts the same margin on all four sides of every contact button in the details sheet's list.
 */
package staffdetails

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the [itemCount] contact buttons evenly: a gap around each. */
class SpacingItemDecoration(
    private val itemCount: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With no actions, no offsets are set.
        if (itemCount == 0) return
        // Converts dp to pixels by screen density and truncates the result. At density 2.75, 4 ×
        // 2.75 = 11 px on each side, so two neighbouring buttons sit 22 px apart.
        val gap = (GAP_DP * view.resources.displayMetrics.density).toInt()
        outRect.set(gap, gap, gap, gap)
    }

    companion object {
        const val GAP_DP = 4
    }
}
