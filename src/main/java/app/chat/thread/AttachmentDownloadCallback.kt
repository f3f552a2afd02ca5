package app.chat.thread

import app.util.AppUtils
import chat.attachments.AttachmentDownloader
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.minidokaid.R

/** The outcome of a message attachment's download in the thread: a snackbar either way. */
class AttachmentDownloadCallback(private val fragment: MessagesThreadFragment) : AttachmentDownloader.DownloadListener {

    override fun onDownloadStarted() {}

    override fun onDownloadSuccess(url: String) {
        AppUtils.showSnackbarDefault(fragment.binding.root, R.string.download_successful, false)
    }

    override fun onDownloadError(message: String) {
        AppUtils.showSnackbarDefault(fragment.binding.root, R.string.error_message, true)
    }
}
