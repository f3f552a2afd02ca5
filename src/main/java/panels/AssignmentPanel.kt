package panels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import sections.ClassItem

/**
 * A panel showing one assignment's class item. Its holder is the lifecycle owner that
 * ViewUpdateObserver (kind 11) observes for, and passes each item to the panel's [Binder].
 * Nothing in the first commit creates a panel.
 */
class AssignmentPanel {
    /** Binds one item (null: none) into the panel's views. */
    fun interface Binder {
        fun bind(item: ClassItem?)
    }

    class AssignmentHolder(val adapter: Binder, override val lifecycle: Lifecycle) : LifecycleOwner
}
