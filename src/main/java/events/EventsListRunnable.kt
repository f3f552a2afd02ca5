package events

import androidx.recyclerview.widget.LinearLayoutManager
import com.branelor.media.events.ui.EventsFragment

/**
 * Runs after the events list's layout pass. Kind 0: puts the event at [index] at the top of the
 * list and collapses the app bar so it shows.
 */
class EventsListRunnable(
    private val kind: Int,
    private val fragment: EventsFragment,
    private val index: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (fragment.binding.rvEvents.layoutManager as? LinearLayoutManager)
                    ?.scrollToPositionWithOffset(index, 0)
                fragment.binding.appBarLayout.setExpanded(false)
            }
        }
    }
}
