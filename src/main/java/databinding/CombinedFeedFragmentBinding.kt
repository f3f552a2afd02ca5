package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.appbar.MaterialToolbar
import combinedfeed.CombinedFeedViewModel

/**
 * Binding of `combined_feed_fragment`: the toolbar with the filter, the notification banner and
 * prompt, the progress view and the feed list inside the content layout.
 */
class CombinedFeedFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val toolbar: MaterialToolbar = view(R.id.toolbar)
    val notificationBanner: View = view(R.id.notificationBanner)
    val permissionPrompt: View = view(R.id.permissionPrompt)
    val progressView: View = view(R.id.progressView)
    val contentLayout: View = view(R.id.contentLayout)
    val rvFeed: RecyclerView = view(R.id.rvFeed)

    var vm: CombinedFeedViewModel? = null

    init {
        rvFeed.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
