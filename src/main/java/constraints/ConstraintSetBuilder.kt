package constraints

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Changes some constraints of a ConstraintLayout: clone the layout's constraints, select the view
 * to change and connect its sides, then apply the result to the layout.
 */
class ConstraintSetBuilder {
    private val set = ConstraintSet()

    /** The view the next connections are about. */
    var selectedId: Int = ConstraintSet.UNSET
        private set

    fun clone(layout: ConstraintLayout) = set.clone(layout)

    fun select(viewId: Int) {
        selectedId = viewId
    }

    fun connect(startId: Int, startSide: Int, endId: Int, endSide: Int) = set.connect(startId, startSide, endId, endSide)

    fun applyTo(layout: ConstraintLayout) = set.applyTo(layout)
}
