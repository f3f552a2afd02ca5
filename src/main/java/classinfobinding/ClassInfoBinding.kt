/*
 * Binding for the class info screen. It gives the list a linear layout manager and, once a
 * ViewModel is set, passes each class info list the ViewModel publishes to the list's adapter.
 */
package classinfobinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import classinfo.ClassInfoAdapter
import classinfo.ClassInfoViewModel
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R

/** Binding of `class_info_fragment`: the list shows [viewModel]'s class info items. */
class ClassInfoBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val rvClassInfo: RecyclerView = view(R.id.rv_class_info)
    val languageNotice: View = view(R.id.language_notice)

    /**
     * Observation starts only if lifecycleOwner is already set when the ViewModel is assigned, so
     * set the owner first. If the list's adapter is not a ClassInfoAdapter, the lists are silently
     * dropped.
     */
    var viewModel: ClassInfoViewModel? = null
        set(value) {
            field = value
            val owner = lifecycleOwner
            if (value != null && owner != null) {
                value.classInfoItems.observe(owner) { (rvClassInfo.adapter as? ClassInfoAdapter)?.submitList(it) }
            }
        }

    init {
        rvClassInfo.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
