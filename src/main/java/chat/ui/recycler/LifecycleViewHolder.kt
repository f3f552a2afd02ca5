package chat.ui.recycler

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ViewHolder] with its own [LifecycleRegistry]
 * that lives as long as the ViewHolder and owns the binding's lifecycle
 *
 * @param binding The binding object to be used for this ViewHolder
 */
abstract class LifecycleViewHolder(binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root), LifecycleOwner {

    /**
     * A one-shot flag: syncLifecycleState clears it after moving to RESUMED.
     */
    var isAttached = false

    val lifecycleRegistry = LifecycleRegistry(this)
    final override val lifecycle: Lifecycle get() = lifecycleRegistry

    init {
        // The binding's LiveData observers are active only while this holder is at least STARTED.
        binding.setLifecycleOwner(this)
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    /** Moves the lifecycle to RESUMED if the flag was set, otherwise to STARTED */
    fun syncLifecycleState() {
        if (isAttached) {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
            // Cleared so that the next sync without a new flag moves to STARTED.
            isAttached = false
        } else {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }
    }
}
