/*
 * Switches the documents screen between its list and its empty state. Setting the view model wraps
 * its empty state flow as LiveData. That LiveData is registered in slot 0, the one observed field
 * declared to the base class, so each emission triggers a rebind that flips the empty text, the
 * retry button and the list together.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branelor.core_ui.customviews.breadcrumb.BreadCrumbView
import com.branelor.minidokaid.R
import com.google.android.material.appbar.MaterialToolbar
import documents.DocumentsListViewModel

/**
 * Binding of layout documents_fragment. With the variable [viewModel], the empty state (its text
 * and the retry button) shows while the view model's empty state is on, and the list otherwise.
 */
class DocumentsBinding(root: View) : ViewDataBinding(null, root, 1) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)!!
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)!!
    val emptyText: TextView = root.findViewById(R.id.emptyText)!!
    val button: Button = root.findViewById(R.id.button)!!
    val breadcrumb: BreadCrumbView = root.findViewById(R.id.breadcrumb)!!

    /** Other screens' code names the path view so. */
    val breadCrumbView: BreadCrumbView get() = breadcrumb

    private var emptyStateLive: LiveData<Boolean>? = null

    init {
        // A RecyclerView shows no items without a layout manager, so one is set once at
        // construction.
        recyclerView.layoutManager = LinearLayoutManager(root.context)
    }

    var viewModel: DocumentsListViewModel? = null
        set(value) {
            field = value
            emptyStateLive = value?.emptyStateFlow?.asLiveData()
            requestRebind()
        }

    override fun executeBindings() {
        updateLiveDataRegistration(0, emptyStateLive)
        // A null value counts as not empty, whether no view model is set or nothing has been
        // emitted yet. The list then shows, and the empty text and button hide.
        val empty = emptyStateLive?.value == true
        emptyText.visibility = if (empty) View.VISIBLE else View.GONE
        button.visibility = if (empty) View.VISIBLE else View.GONE
        recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
    }

    override fun hasPendingBindings(): Boolean = true
    override fun invalidateAll() = requestRebind()
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = true
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
