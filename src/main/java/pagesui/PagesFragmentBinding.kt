package pagesui

import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingComponent
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import pages.PagesViewModel

/** Binding of `pages_fragment`: one tab per page, and the selected page in the web view. */
class PagesFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val toolbar: MaterialToolbar = view(R.id.toolbar)
    val tabLayout: TabLayout = view(R.id.tabLayout)
    val webView: WebView = view(R.id.webView)

    var viewModel: PagesViewModel? = null

    init {
        attach()
    }
}
