/*
 * Holds one option row of a drop-down list. The option's text view is looked up once. Setting
 * option stores it and then calls markDirty. inflate builds the row and wraps it with no binding
 * component.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.forms2.models.AnswerOption
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R

/** Binding of `single_option_list_item`, one option in the list of a drop-down question. */
class SingleOptionListItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleDataBinding(bindingComponent, root) {

    val optionText: TextView = view(R.id.optionText)

    /**
     * Nullable, so a row can exist before it is given an option.
     */
    var option: AnswerOption? = null
        set(value) { field = value; markDirty() }

    init {
        attach()
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SingleOptionListItemBinding {
            // Params come from parent; the row is added to it only when attachToParent is true and
            // parent is non-null.
            val root = inflater.inflate(R.layout.single_option_list_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return SingleOptionListItemBinding(null, root)
        }
    }
}
