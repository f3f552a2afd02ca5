/*
 * Reports the adapter position of the view a SnapHelper snaps to, either on every scroll callback
 * or only when scrolling settles to idle, depending on behavior. Both paths go through
 * reportSnappedPosition, which calls the listener only when the position differs from the last one
 * seen.
 */
package home

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class HomeScrollListener(
    private val snapHelper: SnapHelper,
    private val listener: SnapPositionListener?,
    private val behavior: ScrollNotifyBehavior = ScrollNotifyBehavior.NOTIFY_ON_SCROLL
) : RecyclerView.OnScrollListener() {

    /**
     * Starts at -1, the value of RecyclerView.NO_POSITION, so a first lookup with no snap view
     * reports nothing.
     */
    private var lastPosition = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == ScrollNotifyBehavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportSnappedPosition(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == ScrollNotifyBehavior.NOTIFY_ON_SCROLL) {
            reportSnappedPosition(recyclerView)
        }
    }


    private fun reportSnappedPosition(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        val snapped = layoutManager?.let { snapHelper.findSnapView(it) }
        // A missing layout manager or snap view yields NO_POSITION, which is reported like any
        // other change.
        val position = if (layoutManager != null && snapped != null) {
            layoutManager.getPosition(snapped)
        } else {
            RecyclerView.NO_POSITION
        }

        if (lastPosition != position) {
            listener?.onPositionChanged(position)
            lastPosition = position
        }
    }

    interface SnapPositionListener {
        fun onPositionChanged(position: Int)
    }

    enum class ScrollNotifyBehavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE;
    }
}
