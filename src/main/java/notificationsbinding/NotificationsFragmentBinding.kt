/*
 * Looks up the toolbar, refresh layout, list and empty text by id when built, then gives the list
 * a linear layout manager and calls attach; viewModel starts null.
 */
package notificationsbinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.appbar.MaterialToolbar
import notificationsui.NotificationsViewModel

/** Binding of `notifications_fragment`: the pull-to-refresh list of notifications and its empty text. */
class NotificationsFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val toolbar: MaterialToolbar = view(R.id.toolbar)
    val swipeRefresh: SwipeRefreshLayout = view(R.id.swipeRefresh)
    val notificationsList: RecyclerView = view(R.id.notificationsList)
    val emptyView: TextView = view(R.id.emptyView)

    var viewModel: NotificationsViewModel? = null

    init {
        // Without a layout manager the RecyclerView lays out no rows.
        notificationsList.layoutManager = LinearLayoutManager(root.context)
        // Runs after the view lookups above, since Kotlin runs property initializers and init
        // blocks in declaration order.
        attach()
    }
}
