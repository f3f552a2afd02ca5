package widgets

/** A view that switches between two states; [animate] says whether the switch is animated. */
fun interface ToggleTarget {
    fun toggle(animate: Boolean)
}
