/*
 * Holds one news row's three text views and fills them from newsItem whenever bindValues runs.
 */
package com.branelor.minidokaid.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import classroombinding.SimpleDataBinding
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.minidokaid.R

/** Binding of `news_list_item`: a news article's title, summary and age. */
class NewsListItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val title: TextView = view(R.id.title)
    val contentText: TextView = view(R.id.content_text)
    val timeAgo: TextView = view(R.id.time_ago)

    var newsItem: NewsUI? = null
        set(value) {
            field = value
            markDirty()
        }

    override fun bindValues() {
        // A null newsItem sets null on all three views, which a TextView shows as empty text.
        title.text = newsItem?.title
        contentText.text = newsItem?.content_text
        timeAgo.text = newsItem?.time_ago
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so the views are looked
     * up before attach.
     */
    init {
        attach()
    }
}
