/*
 * Looks up the clear and done buttons in the inflated root and wires their clicks to the view
 * model given through setViewModel; no listener is set on them before that.
 */
package filtersbinding

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import classroombinding.SimpleDataBinding
import com.branelor.app.filters.FiltersViewModel
import com.branelor.minidokaid.R

/** Binding of `filters_dialog_done_button`: clear and done, both handled by the sheet's view model. */
class FiltersDoneButtonBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val clearButton: Button = view(R.id.clearButton)
    val doneButton: Button = view(R.id.doneButton)

    var viewModel: FiltersViewModel? = null
        private set

    /**
     * Each call replaces both listeners; with null, the new listeners do nothing when clicked.
     */
    fun setViewModel(value: FiltersViewModel?) {
        viewModel = value
        clearButton.setOnClickListener { value?.onClear() }
        doneButton.setOnClickListener { value?.onDone() }
    }

    init {
        attach()
    }
}
