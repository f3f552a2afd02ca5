/*
 * Navigation directions from the home screen to the news details screen, putting one NewsUI into
 * the arguments under the key "newsArticle". equals and hashCode depend only on newsArticle.
 */
package home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.minidokaid.R
import java.io.Serializable

class NewsDetailsAction(val newsArticle: NewsUI) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_newsDetailsFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            // Arguments are built fresh on each read; the Parcelable branch wins when NewsUI is
            // both, and if it is neither, each read throws UnsupportedOperationException instead
            // of the constructor.
            if (Parcelable::class.java.isAssignableFrom(NewsUI::class.java)) {
                putParcelable("newsArticle", this@NewsDetailsAction.newsArticle as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NewsUI::class.java)) {
                putSerializable("newsArticle", this@NewsDetailsAction.newsArticle as Serializable)
            } else {
                throw UnsupportedOperationException("${NewsUI::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsDetailsAction) return false
        return newsArticle == other.newsArticle
    }

    override fun hashCode(): Int = newsArticle.hashCode()

    override fun toString(): String = "ActionHomeFragmentToNewsDetailsFragment(newsArticle=$newsArticle)"
}
