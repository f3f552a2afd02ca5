/*
 * Shows a paged feed that mixes live-feed items with news items in one list. Each row's view type
 * is its layout resource id, which decides both the holder created and how the row is bound.
 * Live-feed rows navigate to the gallery with the tapped images and index, and news rows navigate
 * to news details. Rows are diffed by baseId for identity and by equality for content.
 */
package app.observers2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.data.FeedItem
import app.livefeed.LiveFeedItem
import app.navigation.CombinedFeedToGalleryAction
import androidx.paging.PagedListAdapter as NewsAdapter
import app.ui.helpers.LiveFeedViewHolder
import app.ui.NavigationViewModel
import app.ui.news.NewsViewHolder
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.minidokaid.R
import com.branelor.minidokaid.databinding.NewsListItemBinding

class FeedAdapter(val viewModel: NavigationViewModel) : NewsAdapter<FeedItem, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = FeedDiffCallback()
    }

    override fun getItemViewType(position: Int): Int {
        // Using the layout id as the view type lets onCreateViewHolder inflate it directly; a null
        // placeholder item falls through to the news layout.
        return when (getItem(position)) {
            is LiveFeedItem -> R.layout.live_feed_list_item
            else -> R.layout.news_list_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.live_feed_list_item -> {
                // attachToRoot is false because the RecyclerView adds the row view itself.
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                LiveFeedViewHolder(view)
            }
            else -> {
                // Every non-live-feed type is inflated through data binding as a news row.
                val binding = DataBindingUtil.inflate<NewsListItemBinding>(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                )
                NewsViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LiveFeedViewHolder -> {
                // A null placeholder during paging leaves the holder unbound.
                getItem(position)?.let {
                    holder.bind(it as LiveFeedItem) { images, selectedIndex ->
                        viewModel.navigate(
                            CombinedFeedToGalleryAction(
                                R.id.action_combinedFeed_to_galleryActivity,
                                images,
                                selectedIndex
                            )
                        )
                    }
                }
            }
            is NewsViewHolder -> {
                // Rows in the news layout expect every non-live item to be NewsUI; any other
                // FeedItem would fail this cast.
                getItem(position)?.let {
                    holder.bind(it as NewsUI) { newsItem ->
                        viewModel.navigate(ActionCombinedFeedToNewsDetailsFragment(newsItem))
                    }
                }
            }
        }
    }

    class FeedDiffCallback : DiffUtil.ItemCallback<FeedItem>() {
        /**
         * Identity uses baseId only, so an item whose fields changed but kept its baseId is
         * treated as the same row and redrawn after the equality check below.
         */
        override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
            oldItem.baseId == newItem.baseId

        override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
            oldItem == newItem
    }
}
