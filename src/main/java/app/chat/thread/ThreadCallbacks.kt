/*
 * Implements three separate callbacks on one object, and each callback casts target to the type it
 * needs: a SearchView for insets, a MessagesThreadFragment for activity results, and an
 * ExpandableTextView for link clicks. An instance must only be registered for the callback that
 * matches its target, or the cast throws ClassCastException. The activity-result path opens the
 * returned URI for writing and hands it to the fragment's attachment downloader.
 */
package app.chat.thread

import android.app.Activity
import android.view.View
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.core_ui.customviews.ExpandableTextView
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.minidokaid.R
import com.google.android.material.search.SearchView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.findNavController
import app.util.AppUtils
import app.binding.ChatFragmentBinding
import links.LinkHandler

// Shared callback for window insets, activity results and link clicks
class ThreadCallbacks(
    private val target: Any,
) : OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult?>, LinkHandler.OnUrlClickListener {
    // onApplyWindowInsets
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Lets the SearchView apply its default inset handling. The insets that call returns are
        // ignored, and the original ones are passed on unconsumed.
        ViewCompat.onApplyWindowInsets(target as SearchView, insets)
        return insets
    }

    // ActivityResultCallback
    override fun onActivityResult(activityResult: ActivityResult?) {
        val fragment = target as MessagesThreadFragment
        // A cancelled or null result shows the generic error snackbar. An OK result that carries
        // no URI does nothing.
        if (activityResult != null && activityResult.resultCode == Activity.RESULT_OK) {
            val intent = activityResult.data
            val uri = intent?.data
            if (uri != null) {
                // Mode "w" opens the returned URI for writing, so the downloaded
                // selectedAttachment is written into it.
                val parcelFileDescriptor =
                    fragment.requireContext().contentResolver.openFileDescriptor(uri, "w")

                fragment.attachmentDownloader.download(
                    fragment.selectedAttachment,
                    parcelFileDescriptor,
                    AttachmentDownloadCallback(fragment)
                )
            }
        } else {
            val binding = fragment.binding as ChatFragmentBinding
            AppUtils.showSnackbarDefault(
                binding.root,
                R.string.error_message,
                true
            )
        }
    }

    // OnUrlClickCallback
    override fun onUrlClick(url: String) {
        val view = target as ExpandableTextView
        // The url is given as both arguments to WebViewFragment.createArgs.
        view.findNavController().navigate(
            R.id.webview_fragment_nav_graph,
            WebViewFragment.createArgs(url, url)
        )
    }
}
