package classinfo

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Reports the posts of a list that are on screen, each once, to [PostViewTracker.track]'s callback. */
object PostViewTracker {

    /** Calls [postViewed] for each of [posts] whose row [recyclerView] shows while [parentView] is shown. */
    fun <T> track(parentView: View, posts: List<T>, recyclerView: RecyclerView, postViewed: (T) -> Unit) {
        if (!parentView.isShown) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return
        for (position in first..minOf(last, posts.size - 1)) {
            postViewed(posts[position])
        }
    }
}
