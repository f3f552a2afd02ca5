/*
 * Data binding for the live-feed screen; it reads the app bar, toolbar, post list and empty view
 * from the root once, at construction.
 */
package livefeedbinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.LiveFeedViewModel
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/**
 * Binding of `live_feed_fragment`. The list of posts is one view; the dispatchers name it both
 * rvLiveFeed and liveFeedList.
 */
class LiveFeedFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val appBarLayout: AppBarLayout = view(R.id.appBarLayout)
    val toolbar: MaterialToolbar = view(R.id.toolbar)
    val rvLiveFeed: RecyclerView = view(R.id.rvLiveFeed)
    /**
     * An alias getter that returns the same RecyclerView instance, so no second view lookup
     * happens.
     */
    val liveFeedList: RecyclerView get() = rvLiveFeed
    val emptyView: TextView = view(R.id.emptyView)

    var viewModel: LiveFeedViewModel? = null

    init {
        // The layout manager, vertical by default, is set before attach so the list can lay out
        // its rows once the binding is attached.
        rvLiveFeed.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
