/*
 * Holds the home screen's views, lays both feed lists out horizontally, and shows or hides the
 * featured entry as the view model's featuredItem changes. Setting vm subscribes showFeatured to
 * that LiveData under the binding's lifecycleOwner, so the owner has to be set first. A vm set
 * while lifecycleOwner is null is stored but not observed unless vm is set again after the owner.
 * The feed result is kept separately through setResult.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.data.FeedItem
import app.livefeed.LiveFeedItem
import classroombinding.SimpleDataBinding
import com.branelor.core_ui.customviews.PermissionEmbedded
import com.branelor.data.Resource
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.minidokaid.R
import com.google.android.material.tabs.TabLayout
import feed.HomeFeed
import home.HomeViewModel

/**
 * Binding of `home_fragment`: profile picture, the feed row, the events carousel with its dots,
 * the featured entry, the notification banner and prompt, under pull to refresh.
 */
class HomeFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val swipeRefreshLayout: SwipeRefreshLayout = view(R.id.swipeRefreshLayout)
    val ivProfile: ImageView = view(R.id.ivProfile)
    val notificationBanner: View = view(R.id.notificationBanner)
    val permissionEmbedded: PermissionEmbedded = view(R.id.permissionEmbedded)
    val rvCombinedFeed: RecyclerView = view(R.id.rvCombinedFeed)
    val rvCombinedFeedEvents: RecyclerView = view(R.id.rvCombinedFeedEvents)
    val tabLayout: TabLayout = view(R.id.tabLayout)
    val featuredContainer: View = view(R.id.featuredContainer)
    val featuredTitle: TextView = view(R.id.featuredTitle)
    val featuredText: TextView = view(R.id.featuredText)

    var vm: HomeViewModel? = null
        set(value) {
            field = value
            val owner = lifecycleOwner
            if (value != null && owner != null) value.featuredItem.observe(owner) { showFeatured(it) }
        }

    var result: Resource<HomeFeed>? = null
        private set

    fun setResult(value: Resource<HomeFeed>?) {
        result = value
        markDirty()
    }

    /**
     * Picks the title and body by the item's type: a NewsUI shows title and content_text, and a
     * LiveFeedItem shows author and content. Any other item, null included, hides the container
     * and returns early. The VISIBLE line below is therefore reached only after one of the two
     * branches has filled both texts.
     */
    private fun showFeatured(item: FeedItem?) {
        when (item) {
            is NewsUI -> {
                featuredTitle.text = item.title
                featuredText.text = item.content_text
            }
            is LiveFeedItem -> {
                featuredTitle.text = item.author
                featuredText.text = item.content
            }
            else -> {
                featuredContainer.visibility = View.GONE
                return
            }
        }
        featuredContainer.visibility = View.VISIBLE
    }

    init {
        rvCombinedFeed.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
        rvCombinedFeedEvents.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
        attach()
    }
}
