package formsbinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.databinding.DataBindingComponent
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import formsui.FormsViewModel

/**
 * Binding of `forms_fragment`: the section's title bar over the scrolling form whose container the form builder fills (its first
 * two children, the title and the line under it, stay), and the overlay shown over it while the
 * answers are sent, with the spinner (formsFragment) that fades in and out with it.
 */
class FormsBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val appBarLayout: AppBarLayout = view(R.id.appBarLayout)
    val titleText: TextView = view(R.id.titleText)
    val formsFragment: View = view(R.id.formsFragment)
    val clFormsFragmentContainer: ConstraintLayout = view(R.id.clFormsFragmentContainer)
    val overlay: View = view(R.id.overlay)

    /** The submit button, which the form builder adds after the last field. */
    val submitButton: MaterialButton
        get() = clFormsFragmentContainer.children.filterIsInstance<MaterialButton>().last()

    var viewModel: FormsViewModel? = null
        set(value) { field = value; markDirty() }

    init {
        attach()
    }
}
