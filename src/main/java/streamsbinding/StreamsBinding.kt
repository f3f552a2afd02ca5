/*
 * Binds the streams screen's views by id and connects the list to a view model's paged posts.
 * Setting the view model registers an observer that hands each new paged list to the list's
 * adapter. Each list reaches the adapter only while that adapter is a stream adapter.
 */
package streamsbinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stream.StreamAdapter
import app.stream.StreamsViewModel
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.tabs.TabLayout

/** Binding of `streams_fragment`: the list shows [viewModel]'s paged posts. */
class StreamsBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val rvStreams: RecyclerView = view(R.id.rv_streams)
    val tabLayout: TabLayout = view(R.id.tab_layout)
    val translationProgress: View = view(R.id.translation_progress)
    val languageIcon: View = view(R.id.language_icon)
    val postCountText: TextView = view(R.id.post_count_text)

    var viewModel: StreamsViewModel? = null
        set(value) {
            field = value
            val owner = lifecycleOwner
            // Observing needs both a view model and a lifecycle owner that is already set. If the
            // owner is set later, this setter does not subscribe again. Setting a view model twice
            // adds a second observer.
            if (value != null && owner != null) {
                value.pagedListLive.observe(owner) { (rvStreams.adapter as? StreamAdapter)?.submitList(it) }
            }
        }

    init {
        // The layout manager is set here, before any adapter or data arrives.
        rvStreams.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
