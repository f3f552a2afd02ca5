/*
 * Holds the news detail layout's views and binds an article's title and author. Setting
 * newsArticle calls markDirty. bindValues reads the current article, so a null article sets both
 * texts to null. The cover, avatar, web view and button are left for the screen to fill.
 */
package newsbinding

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import classroombinding.SimpleDataBinding
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.minidokaid.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Binding of `news_detail_dialog_fragment`: an article's cover, author, title and content. */
class NewsDetailsBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val container: View = view(R.id.container)
    val contentView: View = view(R.id.contentView)
    val coverImage: ImageView = view(R.id.coverImage)
    val authorAvatar: ImageView = view(R.id.authorAvatar)
    val author: TextView = view(R.id.author)
    val title: TextView = view(R.id.title)
    val webView: WebView = view(R.id.webView)
    val fab: FloatingActionButton = view(R.id.fab)

    var newsArticle: NewsUI? = null
        set(value) {
            field = value
            markDirty()
        }

    override fun bindValues() {
        title.text = newsArticle?.title
        author.text = newsArticle?.author
    }

    /**
     * Kotlin runs initializers in declaration order, so every view above is looked up before
     * attach is called.
     */
    init {
        attach()
    }
}
