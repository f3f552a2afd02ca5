package news

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.media.news.ui.model.NewsUI

/** The news details sheet's argument: the article (key "newsArticle"), in the style of Safe Args. */
data class NewsDetailsArgs(val newsArticle: NewsUI) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable("newsArticle", newsArticle) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsDetailsArgs {
            bundle.classLoader = NewsDetailsArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val article = requireNotNull(bundle.getSerializable("newsArticle") as NewsUI?) { "Required argument \"newsArticle\" is missing" }
            return NewsDetailsArgs(article)
        }
    }
}
