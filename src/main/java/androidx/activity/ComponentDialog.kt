/*
 * Makes a Dialog that is its own lifecycle owner and back-press dispatcher owner. A
 * LifecycleRegistry is created on first access, driven from onCreate, onStart and onStop, and
 * dropped on stop so that the next access starts a fresh one. Every content-setting call first
 * tags the window's decor view, so views under it can find this dialog as their owner. Back
 * presses go through the OnBackPressedDispatcher, whose fallback runnable ends in the Dialog's own
 * onBackPressed.
 */
package androidx.activity

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.branelor.minidokaid.R

public open class ComponentDialog public constructor(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId), LifecycleOwner, OnBackPressedDispatcherOwner {

    /**
     * This is null until lifecycleRegistry is first read, and it is null again after onStop.
     */
    @JvmField
    public var _lifecycleRegistry: LifecycleRegistry? = null

    private val lifecycleRegistry: LifecycleRegistry
        get() {
            // Reading the field and creating the registry when it is null means a new INITIALIZED
            // registry appears after onStop has cleared the old one.
            var registry = _lifecycleRegistry
            if (registry == null) {
                registry = LifecycleRegistry(this@ComponentDialog)
                _lifecycleRegistry = registry
            }
            return registry
        }

    /**
     * The fallback DispatchRunnable(0, this) calls onBackPressedFallback when no callback takes
     * the back press.
     */
    public final override val onBackPressedDispatcher: OnBackPressedDispatcher =
        OnBackPressedDispatcher(DispatchRunnable(0, this))

    public final override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    public override fun addContentView(view: View, params: ViewGroup.LayoutParams?): Unit {
        updateViewTreeOwners()
        super.addContentView(view, params)
    }

    public fun updateViewTreeOwners() {
        // window!! throws if the dialog has no window, and the tags are set before super adds the
        // content.
        window!!.decorView.setTag(R.id.view_tree_lifecycle_owner, this)
        val decorView = window!!.decorView
        decorView.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, this)
    }

    public final override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        // On API 33 and up the dialog's OnBackInvokedDispatcher is handed to the dispatcher before
        // c() is called on it.
        if (Build.VERSION.SDK_INT >= 33) {
            val invokedDispatcher: OnBackInvokedDispatcher = onBackInvokedDispatcher
            val dispatcher = onBackPressedDispatcher
            dispatcher.e = invokedDispatcher
            dispatcher.c()
        }
        val registry = lifecycleRegistry
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    public override fun onStart(): Unit {
        super.onStart()
        val registry = lifecycleRegistry
        // Handling ON_RESUME from the created state moves the registry through STARTED to RESUMED,
        // so observers get ON_START and then ON_RESUME.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    public override fun onStop(): Unit {
        val registry = lifecycleRegistry
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // Observers added to the destroyed registry receive no further events, because later reads
        // build a new registry.
        _lifecycleRegistry = null
        super.onStop()
    }

    public override fun setContentView(layoutResId: Int): Unit {
        updateViewTreeOwners()
        super.setContentView(layoutResId)
    }

    public override fun setContentView(view: View): Unit {
        updateViewTreeOwners()
        super.setContentView(view)
    }

    public override fun setContentView(view: View, params: ViewGroup.LayoutParams?): Unit {
        updateViewTreeOwners()
        super.setContentView(view, params)
    }

    /**
     * Calls Dialog.onBackPressed directly, because the final override would send the press back
     * into the dispatcher.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    public companion object {
        // Fallback used by the dispatcher when no callback handles the back press.
        @JvmStatic
        public fun onBackPressedFallback(dialog: ComponentDialog) {
            dialog.superOnBackPressed()
        }
    }
}
