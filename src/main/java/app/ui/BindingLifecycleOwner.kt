package app.ui

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Provides a [LifecycleOwner] for data binding that follows the binding's root view: it moves to
 * started or resumed when the view is attached to the window and back to created when it is detached.
 */
open class BindingLifecycleOwner(binding: ViewDataBinding) : LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val rootView = binding.root
    private var pendingResume = false

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    init {
        binding.setLifecycleOwner(this)
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        lifecycleRegistry.currentState = Lifecycle.State.CREATED

        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (pendingResume) {
                    lifecycleRegistry.currentState = Lifecycle.State.RESUMED
                    pendingResume = false
                } else {
                    lifecycleRegistry.currentState = Lifecycle.State.STARTED
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                pendingResume = true
                lifecycleRegistry.currentState = Lifecycle.State.CREATED
            }
        })
    }
}
