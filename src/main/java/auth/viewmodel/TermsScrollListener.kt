package auth.viewmodel

import android.view.View
import com.branelor.auth.login.ui.TermsOfUseFragment
import com.branelor.minidokaid.databinding.TermsOfUseBinding

/**
 * Marks the terms as read once the view is scrolled to the bottom of the web content.
 */
class TermsScrollListener(
    private val fragment: TermsOfUseFragment
) : View.OnScrollChangeListener {
    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val binding = fragment.binding as TermsOfUseBinding
        val totalHeight = kotlin.math.floor(
            (binding.termsWebView.contentHeight * binding.termsWebView.resources.displayMetrics.density).toDouble()
        ).toFloat().toInt()
        // Example: content 2000 at scale 1.5 gives 3000, so an 800px view needs scrollY 2200. This
        // only ever sets acceptance true.
        if (view.getHeight() + scrollY >= totalHeight) {
            fragment.viewModel.acceptedMutable.value = true
        }
    }
}
