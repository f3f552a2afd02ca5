/*
 * A one-argument callback that forwards a tapped item to the combined feed's view model as the
 * selected item.
 */
package app.observers2

import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.ui.SelectableItem

class NewsClickLambda(val fragment: CombinedFeedFragment) : (SelectableItem) -> Unit {
    override fun invoke(item: SelectableItem) {
        fragment.feedViewModel.selectItem(item)
    }
}
