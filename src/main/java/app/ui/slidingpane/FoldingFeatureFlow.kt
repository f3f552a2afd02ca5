/*
 * Adapts an untyped flow into a flow of i_2 by collecting it through FilteredFoldingCollector.
 * Each collection restarts the source flow.
 */
package app.ui.slidingpane

import androidx.slidingpanelayout.widget.FoldingFeatureObserver
import androidx.window.layout.i_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FoldingFeatureFlow(
    private val flow: Flow<Any?>,
    private val observer: FoldingFeatureObserver,
) : Flow<i_2> {
    override suspend fun collect(collector: FlowCollector<i_2>) {
        flow.collect(FilteredFoldingCollector(collector, observer))
    }
}
