package chat.ui.recycler

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class LifecycleListAdapter<T : Any, VH : LifecycleViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
) : ListAdapter<T, VH>(diffCallback) {

    /**
     * Holds every holder this adapter has created.
     */
    val holders = ArrayList<LifecycleViewHolder>()

    final override fun j(parent: RecyclerView, viewType: Int): VH =
        createViewHolder(parent, viewType).also {
            it.lifecycleRegistry.h(Lifecycle.State.CREATED)
            holders.add(it)
        }

    abstract fun createViewHolder(parent: RecyclerView, viewType: Int): VH

    /**
     * RESUMED if n ran since the last sync, otherwise STARTED.
     */
    override fun m(holder: VH) = holder.syncLifecycleState()

    /**
     * A holder that comes back through n goes down to CREATED. Its next sync then moves it to
     * RESUMED.
     */
    override fun n(holder: VH) {
        holder.isAttached = true
        holder.lifecycleRegistry.h(Lifecycle.State.CREATED)
    }
}
