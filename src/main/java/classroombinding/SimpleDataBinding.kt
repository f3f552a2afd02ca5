package classroombinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * The common part of the class-space bindings written by hand in the style of generated ones: the
 * views are looked up by id, and a variable set through a setter marks the binding dirty so that
 * [bindValues] runs with the next pending bindings.
 */
abstract class SimpleDataBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    private var dirty = true

    /** Puts the variables' values into the views. */
    protected open fun bindValues() {}

    protected fun <T : View> view(id: Int): T = requireNotNull(root.findViewById(id)) { "no view ${root.resources.getResourceName(id)}" }

    protected fun markDirty() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        bindValues()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun invalidateAll() = markDirty()

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    protected fun attach() {
        setRootTag(root)
        invalidateAll()
    }
}
