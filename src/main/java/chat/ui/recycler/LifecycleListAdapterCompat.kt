package chat.ui.recycler

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import paging.NewsAdapter

/**
 * Subclass this to get an adapter that fires view holder lifecycle events
 *
 * @param T The item type of the adapter
 * @param VH The type of the ViewHolder (must extend [LifecycleViewHolder])
 */
abstract class LifecycleListAdapterCompat<T : Any, VH : LifecycleViewHolder>(
    diffCallback: DiffUtil.ItemCallback<*>,
) : NewsAdapter(diffCallback) {

    /**
     * Holds every holder this adapter has created.
     */
    val holders = ArrayList<LifecycleViewHolder>()

    /**
     * The holder is at CREATED before the caller gets it.
     */
    final override fun j(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder =
        createViewHolder(parent, viewType).also {
            it.lifecycleRegistry.h(Lifecycle.State.CREATED)
            holders.add(it)
        }

    abstract fun createViewHolder(parent: RecyclerView, viewType: Int): VH

    final override fun m(holder: RecyclerView.ViewHolder) {
        // The cast only holds for holders that came from j, which are always VH.
        val lifecycleHolder = (holder as LifecycleViewHolder)
        lifecycleHolder.syncLifecycleState()
    }

    final override fun n(holder: RecyclerView.ViewHolder) {
        val lifecycleHolder = (holder as LifecycleViewHolder)
        // Together with the drop to CREATED, the flag makes the next sync go to RESUMED.
        lifecycleHolder.isAttached = true
        lifecycleHolder.lifecycleRegistry.h(Lifecycle.State.CREATED)
    }
}
