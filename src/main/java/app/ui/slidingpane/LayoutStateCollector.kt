/*
 * Collects i_2 values derived from observer.a.a(activity), skips consecutive equal ones and hands
 * each change to SlidingPaneEmitter. It suspends until the source completes or is cancelled.
 */
package app.ui.slidingpane

import android.app.Activity
import androidx.slidingpanelayout.widget.FoldingFeatureObserver
import kotlinx.coroutines.flow.distinctUntilChanged

class LayoutStateCollector(
    private val observer: FoldingFeatureObserver,
    private val activity: Activity,
) {
    public suspend operator fun invoke() {
        FoldingFeatureFlow(
            observer.a.a(activity),
            observer,
        ).distinctUntilChanged().collect(SlidingPaneEmitter(observer))
    }
}
