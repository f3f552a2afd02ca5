/*
 * Routes clicks from many screens through one listener. The kind value selects the branch, and
 * target is cast to the type that branch expects, so the pair must match or the cast throws
 * ClassCastException. Branches open a ward picker, start a document picker, validate a link,
 * forward to dialog or holder callbacks, cancel a download, or navigate. Any kind outside 0 to 9
 * falls through to dismissing an UnableToSaveDialog.
 */
package app.tallera

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.viewModelScope
import classwork.ui.ClassworkListAdapter
import com.branelor.app.tallera.ClassesMenuFragment
import com.branelor.app.tallera.ward_selector.WardSelectorBottomSheetDialog
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.attachments.GoogleDriveLinkBottomSheetDialog
import com.branelor.chat.ui.AttachmentOptionsBottomSheetDialog
import com.branelor.chat.ui.MessagesThreadAttachmentsFragment
import com.branelor.chat.ui.sender_box.SenderCenterBox
import com.branelor.materials.documents.ui.DownloadFileDialog
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.minidokaid.R
import com.branelor.rooms.assessments.submit_view.UnableToSaveDialog
import kotlinx.coroutines.launch
import navigation.NewsToGalleryDirections
import utils.isValidLink
import utils.showSnackbar

class ViewClickHandler(private val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(@Suppress("UNUSED_PARAMETER") v: View) {
        when (kind) {
            0 -> {
                val fragment = target as ClassesMenuFragment
                val selectedWardId = fragment.viewModel.selectedWard.value?.id
                // No dialog opens until the selected ward has emitted a mapped value with a
                // non-null id.
                if (selectedWardId != null) {
                    val fm = fragment.parentFragmentManager
                    val wards = fragment.viewModel.classes.value
                    val dialog = WardSelectorBottomSheetDialog()
                    dialog.wards = wards
                    dialog.selectedWardId = selectedWardId
                    // Runs SelectWardAction in the view model's scope, so the work is tied to the
                    // view model rather than to the dialog's lifetime.
                    dialog.onWardSelected = { ward ->
                        val viewModel = fragment.viewModel
                        viewModel.viewModelScope.launch {
                            SelectWardAction(viewModel, ward).run()
                        }
                    }
                    dialog.show(fm, "javaClass")
                }
            }

            1 -> {
                val fragment = target as AttachmentsBottomSheetDialog
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                fragment.startActivityForResult(intent, 3344)
            }

            2 -> {
                val dialog = target as GoogleDriveLinkBottomSheetDialog
                // Only a string that passes isValidLink is handed on, and then the dialog closes.
                // Otherwise the input is marked in error and a snackbar is shown, leaving the
                // dialog open.
                if (dialog.binding.linkInput.text.toString().isValidLink()) {
                    dialog.onLinkInserted(dialog.binding.linkInput.text.toString())
                    dialog.dismiss()
                } else {
                    dialog.binding.linkInput.setError(true)
                    dialog.binding.root.showSnackbar(R.string.google_drive_link_error, true)
                }
            }

            3 -> (target as AttachmentOptionsBottomSheetDialog).onAttachmentOptionSelected(3)

            4 -> NavHostFragment.findNavController(target as MessagesThreadAttachmentsFragment).popBackStack()
            5 -> (target as SenderCenterBox).listener?.onButtonClicked()
            6 -> (target as ClassworkListAdapter.AssignmentViewHolder).updateAttachmentVisibility()
            7 -> {
                val dialog = target as DownloadFileDialog
                // Removes the dialog's download from its download manager before closing the
                // dialog.
                dialog.downloadManager.remove(dialog.downloadId)
                dialog.dialog?.dismiss()
            }

            8 -> {
                val fragment = target as NewsDetailsDialogFragment
                // Gallery navigation happens only when the article has gallery images. The start
                // position is the cover image's index in imagesToGallery, which is -1 if the cover
                // is not in that list.
                if (!fragment.newsArticle.gallery_images.isNullOrEmpty()) {
                    val position = fragment.imagesToGallery.indexOf(fragment.newsArticle.cover_image)
                    val navController = NavHostFragment.findNavController(fragment)
                    val directions = NewsToGalleryDirections(
                        R.id.action_newsDetailsFragment_to_Gallery,
                        fragment.imagesToGallery,
                        position,
                    )
                    navController.navigate(directions.actionId, directions.arguments, null, null)
                }
            }

            9 -> {
                val fragment = target as SettingsFragment
                val navController = NavHostFragment.findNavController(fragment)
                val url = fragment.resources.getString(R.string.terms_of_use_url)
                val title = fragment.resources.getString(R.string.settings_terms_of_use)
                // Opens the web view graph with the terms-of-use URL and the title passed as the
                // url and title arguments.
                navController.navigate(
                    R.id.webview_fragment_nav_graph,
                    bundleOf("url" to url, "title" to title),
                    null,
                    null,
                )
            }

            else -> (target as UnableToSaveDialog).dismiss()
        }
    }
}
