/*
 * Clears the live feed filter by passing null to the view model's selectFilter.
 */
package app.ui.helpers

import com.branelor.app.live_feed.ui.LiveFeedFragment

class ClearFilterLambda(val fragment: LiveFeedFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.selectFilter(null)
    }
}
