package news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.news.NewsViewHolder
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.minidokaid.R
import com.branelor.minidokaid.databinding.NewsListItemBinding
import kotlinx.coroutines.launch
import timber.log.Timber

/** The news list's rows; a tap on one opens it through [viewModel]. */
class NewsAdapter(private val viewModel: NewsViewModel) : PagingDataAdapter<NewsUI, NewsViewHolder>(DIFF) {

    init {
        addLoadStateListener { viewModel.onLoadStates(it, itemCount) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder =
        NewsViewHolder(DataBindingUtil.inflate<NewsListItemBinding>(LayoutInflater.from(parent.context), R.layout.news_list_item, parent, false))

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        getItem(position)?.let { item -> holder.bind(item) { viewModel.onArticleClick(it) } }
    }

    /** The articles loaded so far. */
    fun getCurrentList(): List<NewsUI> = snapshot().items

    /** A refresh that failed: the list keeps what it shows and loads again. */
    fun onRefreshFailure(message: String) {
        Timber.w("news refresh failed: %s", message)
        retry()
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<NewsUI>() {
            override fun areItemsTheSame(oldItem: NewsUI, newItem: NewsUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NewsUI, newItem: NewsUI) = oldItem == newItem
        }
    }

    /** Shows the articles handed over with the news section (ObserverHandler kind 8). */
    fun submitItems(items: NewsItem) {
        viewModel.viewModelScope.launch { submitData(items) }
    }
}
