/*
 * Holds the forms screen's toolbar and list, gives the list a vertical linear layout, and keeps
 * the forms view model for its callers.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.appbar.MaterialToolbar
import forms.FormsViewModel

/** Binding of `forms_v2_list_fragment`: the toolbar with its search item and the forms list. */
class FormsV2ListFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val formsToolbar: MaterialToolbar = view(R.id.forms_toolbar)
    val formsRecyclerView: RecyclerView = view(R.id.forms_recycler_view)

    var viewModel: FormsViewModel? = null
        private set

    /**
     * Only stores the model; no view in this class is written from it.
     */
    fun setViewModel(viewModel: FormsViewModel?) {
        this.viewModel = viewModel
    }

    init {
        // The layout manager is set before attach(), so the list already has one when attach()
        // runs.
        formsRecyclerView.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
