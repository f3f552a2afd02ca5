/*
 * Holds typed references to the activity log screen's views, found by id from the inflated root:
 * loading indicator, content, empty view, list header and the activity list. The list gets a
 * vertical linear layout before attach() runs.
 */
package behaviorbinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R

/** Binding of `behavior_activity_log_fragment`. */
class ActivityLogBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val loadingIndicator: View = view(R.id.loading_indicator)
    val contentLayout: View = view(R.id.content_layout)
    val emptyView: View = view(R.id.empty_view)
    val listHeader: View = view(R.id.list_header)
    val activityList: RecyclerView = view(R.id.activity_list)

    init {
        // A RecyclerView lays out no rows without a layout manager.
        activityList.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
