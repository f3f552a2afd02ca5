/*
 * Reacts to download-complete broadcasts for the download tracked by a DownloadFileDialog. When
 * the broadcast's id matches the dialog's downloadId, it queries DownloadManager for that
 * download, shows a success toast if its status is successful, and dismisses the dialog's progress
 * dialog.
 */
package documents

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.branelor.materials.documents.ui.DownloadFileDialog
import com.branelor.minidokaid.R

class DownloadCompleteReceiver(private val dialog: DownloadFileDialog) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing intent or extra gives -1, which matches only if the dialog's downloadId is
        // also -1.
        val receivedId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
        val downloadDialog = dialog
        if (downloadDialog.downloadId == receivedId) {
            dialog.apply {
                val query = DownloadManager.Query().setFilterById(receivedId)
                val cursor = downloadManager.query(query)

                if (cursor.moveToFirst()) {
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        Toast.makeText(requireContext(), R.string.success_file_download,Toast.LENGTH_SHORT).show()
                    }
                }
                cursor.close()
            }
        }
        // Runs only for the broadcast of the tracked download.
        if (downloadDialog.downloadId == receivedId) downloadDialog.progressDialog?.dismiss()
    }
}
