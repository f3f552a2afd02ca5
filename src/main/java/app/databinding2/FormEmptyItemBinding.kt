/*
 * Binding for the form_empty_item layout; it has no views or values of its own to bind.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R

/** Binding of `form_empty_item`, the empty row after the last question. */
class FormEmptyItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleDataBinding(bindingComponent, root) {

    init {
        attach()
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormEmptyItemBinding {
            // The row is inflated unattached and then added by hand, so the root returned is the
            // item itself. With a null parent, attachToParent adds nothing.
            val root = inflater.inflate(R.layout.form_empty_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return FormEmptyItemBinding(null, root)
        }
    }
}
