/*
 * Selects a live feed filter by id; the untyped value must be a Number, so an Int 7 becomes 7L.
 */
package app.ui.helpers

import com.branelor.app.live_feed.ui.LiveFeedFragment

class FilterSelectLambda(val fragment: LiveFeedFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val selectedFilterId = (value as Number).toLong()
        
        fragment.viewModel.selectFilter(selectedFilterId)
    }
}
