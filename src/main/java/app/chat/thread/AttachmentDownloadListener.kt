/*
 * Reports the result of an attachment download back to the attachments fragment. A success
 * refreshes the adapter row whose url matches and then shows a confirmation snackbar. An error
 * tells the adapter to handle a failure at the fragment's current attachmentPosition and shows an
 * error snackbar with a dismiss action. The listener keeps no state of its own and reads the
 * adapter, position and binding from the fragment at callback time.
 */
package app.chat.thread

import app.util.AppUtils
import app.attachments.model.Attachment2
import chat.attachments.AttachmentDownloader
import com.branelor.chat.ui.MessagesThreadAttachmentsFragment
import com.branelor.minidokaid.R

class AttachmentDownloadListener(val fragment: MessagesThreadAttachmentsFragment) :
        AttachmentDownloader.DownloadListener {

    override fun onDownloadStarted() {}

    override fun onDownloadSuccess(url: String) {
        trackAttachmentDownload(fragment, url)
        notifyDownloadSuccess(fragment)
    }

    override fun onDownloadError(message: String) {
        fragment.apply {
            attachmentsThreadAttachmentsAdapter.handleError(attachmentPosition)
            AppUtils.showSnackbarDefault(
                attachmentsListBinding.root,
                R.string.error_message,
                withDismiss = true
            )
        }
    }

    private fun notifyDownloadSuccess(fragment: MessagesThreadAttachmentsFragment) {
        fragment.apply {
            AppUtils.showSnackbarTextDefault(
                    attachmentsListBinding.root,
                resources.getString(R.string.download_successful),
                withDismiss = false
            )
        }
    }

    private fun trackAttachmentDownload(
            fragment: MessagesThreadAttachmentsFragment,
            url: String
    ) {
        val adapter = fragment.attachmentsThreadAttachmentsAdapter
        val list = adapter.list
        // Finds the first item whose url equals the downloaded url, casting every item to
        // Attachment2, and notifies that row with payload 1. Nothing happens when the adapter list
        // is null.
        if (list != null) {
            adapter.notifyItemChanged(
                    list.indexOfFirst {
                            (it as Attachment2).url == url
                },
                1
            )
        }
    }
}
