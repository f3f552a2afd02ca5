/*
 * Stores each new i_2 value in the SlidingPaneLayout reached through the observer's listener d. It
 * then relayouts the pane under a 300 ms animated transition.
 */
package app.ui.slidingpane

import androidx.slidingpanelayout.widget.FoldingFeatureObserver
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.window.layout.i_2
import kotlinx.coroutines.flow.FlowCollector

class SlidingPaneEmitter(
    private val observer: FoldingFeatureObserver,
) : FlowCollector<i_2> {
    override suspend fun emit(value: i_2) {
        val listener = observer.d
        // Without a listener the value is discarded, not queued.
        if (listener != null) {
            // The listener is an inner class of SlidingPaneLayout; its outer instance is the layout
            val layout = (listener as SlidingPaneLayout.a).`this$0`
            layout.O = value
            val transition: Transition = androidx.transition.a_2()
            transition.duration = 300L
            transition.interpolator = o0.a_2.b(0.2f, 0.0f, 0.0f, 1.0f)
            // The transition must begin before requestLayout so the resulting change is captured
            // and animated.
            TransitionManager.beginDelayedTransition(layout, transition)
            layout.requestLayout()
        }
    }
}
