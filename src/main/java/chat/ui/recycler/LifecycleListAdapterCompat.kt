package chat.ui.recycler

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedListAdapter

/**
 * Subclass this to get an adapter that fires view holder lifecycle events
 *
 * @param T The item type of the adapter
 * @param VH The type of the ViewHolder (must extend [LifecycleViewHolder])
 */
abstract class LifecycleListAdapterCompat<T : Any, VH : LifecycleViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
) : PagedListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Holds every holder this adapter has created.
     */
    val holders = ArrayList<LifecycleViewHolder>()

    /**
     * The holder is at CREATED before the caller gets it.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createViewHolder(parent as RecyclerView, viewType).also {
            it.lifecycleRegistry.currentState = Lifecycle.State.CREATED
            holders.add(it)
        }

    abstract fun createViewHolder(parent: RecyclerView, viewType: Int): VH

    final override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The cast only holds for holders that came from j, which are always VH.
        val lifecycleHolder = (holder as LifecycleViewHolder)
        lifecycleHolder.syncLifecycleState()
    }

    final override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val lifecycleHolder = (holder as LifecycleViewHolder)
        // Together with the drop to CREATED, the flag makes the next sync go to RESUMED.
        lifecycleHolder.isAttached = true
        lifecycleHolder.lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }
}
