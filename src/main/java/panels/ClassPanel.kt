package panels

import sections.ClassItem

/**
 * A panel showing one class item. Its holder passes each item that ScreenEventObserver (kind 12)
 * observes to the panel's [Binder]. Nothing in the first commit creates a panel.
 */
class ClassPanel {
    /** Binds one item (null: none) into the panel's views. */
    fun interface Binder {
        fun bind(item: ClassItem?)
    }

    class ClassHolder(val adapter: Binder)
}
