package app.ui.helpers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.ImageItem
import app.livefeed.LiveFeedItem
import app.ui.ClickFunction
import com.bumptech.glide.Glide
import com.branelor.minidokaid.R

/**
 * A live-feed post (layout live_feed_list_item): author with avatar, age, text and a row of its
 * images; a tap on an image hands all the post's image addresses and the tapped index to [bind]'s
 * callback. The image row is hidden for a post without images.
 */
class LiveFeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val avatar: ImageView = view.findViewById(R.id.authorAvatar)!!
    private val author: TextView = view.findViewById(R.id.author)!!
    private val timeAgo: TextView = view.findViewById(R.id.timeAgo)!!
    private val content: TextView = view.findViewById(R.id.content)!!
    private val images: RecyclerView = view.findViewById(R.id.images)!!

    fun bind(item: LiveFeedItem, onImageClick: (Array<String>, Int) -> Unit) {
        author.text = item.author
        timeAgo.text = item.timeAgo
        content.text = item.content
        if (!item.avatar.isNullOrEmpty()) {
            Glide.with(itemView).load(item.avatar).circleCrop().into(avatar)
        } else {
            avatar.setImageDrawable(null)
        }
        images.visibility = if (item.images.isEmpty()) View.GONE else View.VISIBLE
        images.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        images.adapter = ImageAdapter(itemView.context, item.images.map { ImageItem(it) },
            ClickFunction { urls, position -> onImageClick(urls, position) })
    }
}
