/*
 * Runs one of four view actions chosen by type: a back press through an OnBackPressedDispatcher,
 * showing a progress bar, padding a news dialog's content to clear its FAB, or clearing a scroll
 * controller's scrolling flag.
 */
package androidx.activity

import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ContentLoadingProgressBar
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import scrollstate.ScrollStateController

class ViewActionRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any
) : Runnable {
    override fun run() {
        when (type) {
            0 -> (target as OnBackPressedDispatcher).onBackPressed()
            1 -> (target as ContentLoadingProgressBar).showNow()
            2 -> (target as NewsDetailsDialogFragment).setFabClearance()
            else -> (target as ScrollStateController).setIsScrolling(false)
        }
    }

    private fun ContentLoadingProgressBar.showNow() {
        // The start time is read but not stored.
        System.currentTimeMillis()
        visibility = View.VISIBLE
    }

    private fun NewsDetailsDialogFragment.setFabClearance() {
        // Only the bottom padding changes, set to the FAB height plus its bottom margin, so a 56px
        // FAB with a 16px margin gives 72, and layout params without margins add 0.
        binding.contentView.setPadding(
            binding.contentView.paddingLeft,
            binding.contentView.paddingTop,
            binding.contentView.paddingRight,
            fab.height + ((fab.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        )
    }

}
