/*
 * A zero-argument callback that clears the combined feed's selection by passing null to
 * selectItem.
 */
package app.observers2

import com.branelor.app.home.combined.ui.CombinedFeedFragment

class CombinedFeedRefreshLambda(val fragment: CombinedFeedFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.feedViewModel.selectItem(null)
    }
}
