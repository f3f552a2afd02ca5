/*
 * Wraps the news details action and its article argument in a NavDirections that a NavController
 * can follow.
 */
package com.branelor.media.news.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.minidokaid.R

/** The news list's navigation actions (in the style of Safe Args). */
class NewsFragmentDirections private constructor() {

    private data class ActionNewsFragmentToNewsDetailsDialogFragment(val newsArticle: NewsUI) : NavDirections {
        override val actionId: Int = R.id.action_newsFragment_to_newsDetailsDialogFragment
        /**
         * Builds a fresh Bundle on each read and puts the article under the key "newsArticle" as a
         * Serializable.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("newsArticle", newsArticle) }
    }

    companion object {
        fun actionNewsFragmentToNewsDetailsDialogFragment(newsArticle: NewsUI): NavDirections =
            ActionNewsFragmentToNewsDetailsDialogFragment(newsArticle)
    }
}
