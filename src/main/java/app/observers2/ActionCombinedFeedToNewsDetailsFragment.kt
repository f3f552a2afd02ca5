/*
 * Describes the navigation action from the combined feed to the news details screen. It carries
 * one article, packed into a fresh Bundle under the key "newsArticle" each time the arguments are
 * read.
 */
package app.observers2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.minidokaid.R
import java.io.Serializable

data class ActionCombinedFeedToNewsDetailsFragment(val newsArticle: NewsUI) : NavDirections {
    override val actionId: Int
        get() = R.id.action_combinedFeed_to_newsDetailsFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check runs on NewsUI's class at runtime and tries Parcelable first, so a type
            // that implements both interfaces is stored with putParcelable. A type that implements
            // neither makes every read of the arguments throw.
            if (Parcelable::class.java.isAssignableFrom(NewsUI::class.java)) {
                result.putParcelable("newsArticle", newsArticle as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NewsUI::class.java)) {
                result.putSerializable("newsArticle", newsArticle as Serializable)
            } else {
                throw UnsupportedOperationException(NewsUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
