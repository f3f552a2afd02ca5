package events

import androidx.viewpager2.widget.ViewPager2
import com.branelor.media.events.ui.EventsFragment

/**
 * Follows the calendar's pages: reaching the first month loads the year before, reaching the last
 * one the year after.
 */
class EventsPageCallback(
    private val fragment: EventsFragment,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val count = fragment.binding.paginatedEventsRecyclerView.adapter?.itemCount ?: 0
        if (count == 0) return
        val viewModel = fragment.viewModel
        if (position == 0) {
            viewModel.mutablePastYear.value?.let { viewModel.loadPastYear(it - 1) }
        } else if (position == count - 1) {
            viewModel.mutableFutureYear.value?.let { viewModel.loadFutureYear(it + 1) }
        }
    }
}
