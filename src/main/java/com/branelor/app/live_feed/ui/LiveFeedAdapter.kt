/*
 * Adapts paged LiveFeedItems into LiveFeedViewHolders. PagedListAdapter diffs each new list with
 * DIFF and binds each position as it appears. A tap on an image in a post asks the
 * NavigationViewModel to open the gallery with that post's images and the tapped index.
 */
package com.branelor.app.live_feed.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.livefeed.LiveFeedItem
import app.navigation.CombinedFeedToGalleryAction
import app.ui.NavigationViewModel
import app.ui.helpers.LiveFeedViewHolder
import com.branelor.minidokaid.R

/** The paged posts of the live feed; a tap on a post's image opens the gallery at that image. */
class LiveFeedAdapter(private val viewModel: NavigationViewModel) :
    PagedListAdapter<LiveFeedItem, LiveFeedViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveFeedViewHolder =
        LiveFeedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.live_feed_list_item, parent, false))

    override fun onBindViewHolder(holder: LiveFeedViewHolder, position: Int) {
        // getItem returns null for a placeholder whose page hasn't loaded, and such a row is left
        // unbound until its item arrives.
        getItem(position)?.let {
            holder.bind(it) { images, index ->
                viewModel.navigate(CombinedFeedToGalleryAction(R.id.action_liveFeed_to_galleryActivity, images, index))
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<LiveFeedItem>() {
            // Rows match by post id, so a post whose contents changed is rebound in place rather
            // than removed and inserted. Contents compare with LiveFeedItem's equals.
            override fun areItemsTheSame(oldItem: LiveFeedItem, newItem: LiveFeedItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: LiveFeedItem, newItem: LiveFeedItem) = oldItem == newItem
        }
    }
}
