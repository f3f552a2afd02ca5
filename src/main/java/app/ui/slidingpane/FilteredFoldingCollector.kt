/*
 * Casts each incoming value to e0_2, takes the first i_2 element in its list a and forwards it.
 * Values containing none are dropped.
 */
package app.ui.slidingpane

import androidx.slidingpanelayout.widget.FoldingFeatureObserver
import androidx.window.layout.e0_2
import androidx.window.layout.i_2
import kotlinx.coroutines.flow.FlowCollector

class FilteredFoldingCollector(
    private val collector: FlowCollector<i_2>,
    private val observer: FoldingFeatureObserver,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val foldingFeature = (value as e0_2).a
            .filterIsInstance<i_2>()
            .firstOrNull()
        if (foldingFeature != null) {
            collector.emit(foldingFeature)
        }
    }
}
