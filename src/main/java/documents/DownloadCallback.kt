/*
 * When a download starts, makes a DownloadFileDialog for that download id and manager. It shows
 * the dialog on the fragment's child fragment manager under the dialog's class name and returns it
 * to the caller.
 */
package documents

import android.app.DownloadManager
import androidx.fragment.app.Fragment
import com.branelor.materials.documents.ui.DownloadFileDialog
import files.DownloadFileManager

/**
 * Shows the download's progress dialog over the documents list.
 */
class DownloadCallback(private val fragment: Fragment) : DownloadFileManager.Listener {
    override fun onDownloadStarted(downloadId: Long, downloadManager: DownloadManager): DownloadFileDialog =
        DownloadFileDialog.newInstance(downloadId, downloadManager).also {
            it.show(fragment.childFragmentManager, DownloadFileDialog::class.java.simpleName)
        }
}
