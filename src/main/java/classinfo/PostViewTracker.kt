package classinfo

import android.view.View
import androidx.core.view.doOnNextLayout
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** Reports the posts of a list that are on screen, each once, to [PostViewTracker.track]'s callback. */
object PostViewTracker {

    /** Calls [postViewed] for each of [posts] whose row [recyclerView] shows. */
    fun <T> track(parentView: View, posts: List<T>, recyclerView: RecyclerView, postViewed: (T) -> Unit) {
        // The list arrives before its rows are laid out: looked at again after its next layout, with the adapter's items then.
        if (recyclerView.childCount == 0) return recyclerView.doOnNextLayout { track(parentView, items(recyclerView) ?: posts, recyclerView, postViewed) }
        // A new list (another class's) is diffed off the main thread while the old rows still show: its
        // rows are looked at after the list's next layout too.
        recyclerView.doOnNextLayout { report(items(recyclerView) ?: posts, recyclerView, postViewed) }
        report(posts, recyclerView, postViewed)
    }

    private fun <T> report(posts: List<T>, recyclerView: RecyclerView, postViewed: (T) -> Unit) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return
        for (position in first..minOf(last, posts.size - 1)) {
            posts[position]?.let(postViewed)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> items(recyclerView: RecyclerView) = when (val adapter = recyclerView.adapter) {
        is PagedListAdapter<*, *> -> adapter.currentList
        is ListAdapter<*, *> -> adapter.currentList
        else -> null
    } as List<T>?
}
