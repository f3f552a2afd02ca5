/*
 * One click listener serves several screens. The type passed in picks the action, and the target
 * is cast to the class that action needs, so a mismatched pair throws a ClassCastException on
 * click. The actions navigate to settings or pop the back stack, toggle attachment lists and
 * option views, open a link-entry sheet, run a supplied lambda, or close the gallery activity. Any
 * unlisted type falls to the last branch, which shares a news article through the system chooser.
 */
package app.menu.sections

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.attachments.AttachmentUrlSelectedCallback
import app.forms2.FormQuestionAdapter
import app.submission.history.SubmissionHistoryViewHolder
import com.branelor.app.main.menu.sections.SectionsMenuFragment
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.attachments.GoogleDriveLinkBottomSheetDialog
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.chat.ui.ReportMessageFragment
import com.branelor.media.news.ui.ImageLightboxActivity as GalleryActivity
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.minidokaid.R

class ClickHandler(
    val type: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as SectionsMenuFragment
                // Navigates to the settings graph with no arguments, options or extras.
                NavHostFragment.findNavController(fragment).navigate(R.id.settings_nav_graph, null, null, null)
            }
            1 -> {
                val holder = target as SubmissionHistoryViewHolder
                val b = holder.binding
                // The list is expanded or collapsed and the indicator is flipped in the same
                // click, so the two stay in step.
                ExpandableAttachmentList.toggleExpansion(b.etlAttachments)
                b.toggleIndicator.toggle()
            }
            2 -> {
                val dialog = target as AttachmentsBottomSheetDialog
                val fm = dialog.parentFragmentManager
                // A callback that wraps this dialog receives the inserted link, and the link sheet
                // is shown through the parent fragment manager.
                val callback = AttachmentUrlSelectedCallback(dialog)
                val gDriveDialog = GoogleDriveLinkBottomSheetDialog()
                gDriveDialog.onLinkInserted = callback
                gDriveDialog.show(fm, "javaClass")
            }
            3 -> {
                val fragment = target as ReportMessageFragment
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val onClick = target as () -> Unit
                onClick.invoke()
            }
            5 -> {
                val activity = target as GalleryActivity
                activity.finish()
            }
            6 -> {
                val holder = target as FormQuestionAdapter.MultipleOptionHolder
                val view = holder.binding.options
                // Flips the options view between VISIBLE and GONE. A view that is INVISIBLE counts
                // as not visible, so it becomes VISIBLE.
                val isVisible = holder.binding.options.getVisibility() == View.VISIBLE
                view.setVisibility(if (isVisible) View.GONE else View.VISIBLE)
            }
            else -> {
                val fragment = target as NewsDetailsDialogFragment
                // Shares the article link as plain text, with the article title as EXTRA_TITLE.
                val share = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, fragment.newsArticle.link)
                    putExtra(Intent.EXTRA_TITLE, fragment.newsArticle.title)
                }
                // A null chooser title leaves the title to the system.
                val chooserIntent = Intent.createChooser(share, null as CharSequence?)
                // The fab is disabled before the chooser opens, and the chooser is started with
                // request code 111.
                fragment.fab.setEnabled(false)
                fragment.startActivityForResult(chooserIntent, 111)
            }
        }
    }
}
