/*
 * Binds the news screen's views and connects them once a view model is set. A pull on the swipe
 * layout calls refresh, the spinner stops when the data state is no longer loading, and each
 * paging emission goes to the list's NewsAdapter. The list gets a linear layout manager at
 * construction.
 */
package newsbinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import news.NewsAdapter
import news.NewsViewModel

/** Binding of `news_fragment`: the list shows [viewModel]'s paged articles. */
class NewsFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val appBarLayout: AppBarLayout = view(R.id.appBarLayout)
    val toolbar: MaterialToolbar = view(R.id.toolbar)
    val recyclerView: RecyclerView = view(R.id.recyclerView)

    /** The list under the name the dispatchers use. */
    val newsList: RecyclerView get() = recyclerView
    val emptyView: TextView = view(R.id.emptyView)
    val swipeRefreshLayout: SwipeRefreshLayout = view(R.id.swipeRefreshLayout)

    var viewModel: NewsViewModel? = null
        set(value) {
            field = value
            val owner = lifecycleOwner
            // With no lifecycle owner yet, nothing is wired. Each later non-null set adds another
            // observer and another collector.
            if (value != null && owner != null) {
                // A pull refreshes the list; the spinner stops once a load is over.
                swipeRefreshLayout.setOnRefreshListener { value.refresh() }
                value.dataState.observe(owner) { if (!it.isLoading) swipeRefreshLayout.isRefreshing = false }
                owner.lifecycleScope.launch {
                    // collectLatest drops an unfinished submit when newer paging data arrives. If
                    // the adapter is absent or not a NewsAdapter, the data is ignored.
                    value.articles.collectLatest { (recyclerView.adapter as? NewsAdapter)?.submitData(it) }
                }
            }
        }

    init {
        recyclerView.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
