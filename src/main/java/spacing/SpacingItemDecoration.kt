/*
 * Adds vertical spacing around RecyclerView items: 24 density-scaled units below every item, and
 * above the first item as well.
 */
package spacing

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    val spacing: Int = 24

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)

        if (position == 0) {
            // The 24 is scaled by the system display density, so at density 2.0 it becomes 48
            // pixels.
            outRect.top = (spacing * Resources.getSystem().displayMetrics.density).toInt()
        }

        outRect.bottom = (spacing * Resources.getSystem().displayMetrics.density).toInt()
    }

}
