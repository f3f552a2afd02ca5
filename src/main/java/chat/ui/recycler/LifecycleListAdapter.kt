/*
 * Gives each list view holder a lifecycle. Holders start at CREATED and are kept in holders.
 * Attaching moves a holder to STARTED or RESUMED through syncLifecycleState, and detaching sets it
 * back to CREATED.
 */
package chat.ui.recycler

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class LifecycleListAdapter<T : Any, VH : LifecycleViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
) : ListAdapter<T, VH>(diffCallback) {

    val holders = ArrayList<LifecycleViewHolder>()

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createViewHolder(parent as RecyclerView, viewType).also {
            it.lifecycleRegistry.currentState = Lifecycle.State.CREATED
            holders.add(it)
        }

    abstract fun createViewHolder(parent: RecyclerView, viewType: Int): VH

    override fun onViewAttachedToWindow(holder: VH) = holder.syncLifecycleState()

    override fun onViewDetachedFromWindow(holder: VH) {
        // The flag set here makes the holder's next attach go to RESUMED.
        holder.isAttached = true
        holder.lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }
}
