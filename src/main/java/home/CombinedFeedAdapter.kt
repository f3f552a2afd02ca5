/*
 * Fills the home's feed row from a list fixed at construction, binding each item by its type. News
 * articles show their title, text and cover and open their details on tap; live-feed entries show
 * their author, content and first image and have no tap action.
 */
package home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.FeedItem
import app.livefeed.LiveFeedItem
import app.ui.NavigationViewModel
import com.bumptech.glide.Glide
import com.branelor.media.news.ui.model.NewsUI
import homebinding.HomeItemBinding

/** The home's row of the latest feed entries; a tap on an article opens its details. */
class CombinedFeedAdapter(private val viewModel: NavigationViewModel, private val items: List<FeedItem>) :
    RecyclerView.Adapter<HomeItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder =
        HomeItemViewHolder(HomeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: HomeItemViewHolder, position: Int) {
        val binding = holder.binding
        when (val item = items[position]) {
            is NewsUI -> {
                binding.title.text = item.title
                binding.subtitle.text = item.content_text
                load(binding, item.cover_image)
                binding.root.setOnClickListener { viewModel.navigate(NewsDetailsAction(item)) }
            }
            is LiveFeedItem -> {
                binding.title.text = item.author
                binding.subtitle.text = item.content
                load(binding, item.images.firstOrNull())
                // Holders are reused, so the listener is cleared; a card that showed an article
                // would otherwise still open it.
                binding.root.setOnClickListener(null)
            }
        }
    }

    private fun load(binding: HomeItemBinding, url: String?) {
        // An empty or missing URL clears the image so a recycled card does not keep its last
        // picture; otherwise Glide loads it centre-cropped, tied to the image view's lifecycle.
        if (url.isNullOrEmpty()) binding.image.setImageDrawable(null)
        else Glide.with(binding.image).load(url).centerCrop().into(binding.image)
    }
}
