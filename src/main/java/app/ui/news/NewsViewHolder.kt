package app.ui.news

import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.minidokaid.databinding.NewsListItemBinding

/** A news row: the article's title, summary and age; a tap hands the article to [bind]'s callback. */
class NewsViewHolder(private val binding: NewsListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: NewsUI, onClick: (NewsUI) -> Unit) {
        binding.newsItem = item
        binding.executePendingBindings()
        binding.root.setOnClickListener { onClick(item) }
    }
}
