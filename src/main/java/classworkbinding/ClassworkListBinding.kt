/*
 * Binds the classwork list layout by hand. Construction looks up four views, gives the list a
 * vertical linear layout manager and registers the binding on its root. Setting viewModel starts
 * observing its paged list, and each list it emits goes to the list's adapter.
 */
package classworkbinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import classroombinding.SimpleDataBinding
import classwork.ui.ClassworkListAdapter
import classwork.ui.ClassworkListViewModel
import com.branelor.minidokaid.R
import com.google.android.material.tabs.TabLayout

/** Binding of `classwork_list_fragment`: the list shows [viewModel]'s paged classwork. */
class ClassworkListBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    /**
     * view() throws with the missing id's resource name, so a layout lacking any of these four
     * views fails when the binding is built.
     */
    val classworkList: RecyclerView = view(R.id.classwork_list)
    val classworkTabs: TabLayout = view(R.id.classwork_tabs)
    val classworkPlaceholder: View = view(R.id.classwork_placeholder)
    val postCountText: TextView = view(R.id.post_count_text)

    /**
     * Observation starts only if lifecycleOwner is already set when this is assigned. The adapter
     * is looked up on each emission, so one set later still receives the lists; an adapter of
     * another type skips them.
     */
    var viewModel: ClassworkListViewModel? = null
        set(value) {
            field = value
            val owner = lifecycleOwner
            if (value != null && owner != null) {
                value.pagedList.observe(owner) { (classworkList.adapter as? ClassworkListAdapter)?.submitList(it) }
            }
        }

    init {
        classworkList.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
