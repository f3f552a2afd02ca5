package files

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import com.branelor.materials.documents.ui.DownloadFileDialog
import documents.DownloadCompleteReceiver
import kotlinx.coroutines.delay

/**
 * Hands a document to the system download manager and shows the completion notice
 * ([DownloadCompleteReceiver]) once the download has finished.
 */
class DownloadFileManager {

    /** Told of each download that starts; it shows the progress dialog that the notice closes. */
    interface Listener {
        fun onDownloadStarted(downloadId: Long, downloadManager: DownloadManager): DownloadFileDialog
    }

    var receiver: BroadcastReceiver? = null
    private var listener: Listener? = null
    private var downloadManager: DownloadManager? = null
    private var downloadId: Long = -1L
    private var context: Context? = null

    /** Sets the listener and starts listening for completed downloads. */
    fun register(context: Context, listener: Listener) {
        prepare(context, listener)
    }

    fun prepare(context: Context, listener: Listener) {
        this.listener = listener
        this.context = context
    }

    fun download(context: Context, fileName: String, url: String): Long {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        downloadManager = manager
        downloadId = manager.enqueue(request)
        this.context = context
        val dialog = listener?.onDownloadStarted(downloadId, manager) ?: return downloadId
        receiver?.let { runCatching { context.unregisterReceiver(it) } }
        receiver = OnceReceiver(DownloadCompleteReceiver(dialog), downloadId).also {
            ContextCompat.registerReceiver(
                context, it, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED
            )
        }
        return downloadId
    }

    /**
     * Waits for the last download to end and gives the notice if the system's broadcast has not
     * given it yet. Runs in the screen's scope, so it stops with the screen.
     */
    suspend fun scheduleDownloadNotice() {
        val manager = downloadManager ?: return
        val id = downloadId
        while (true) {
            val status = manager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) else null
            } ?: return
            if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) break
            delay(POLL_MILLIS)
        }
        val ctx = context ?: return
        receiver?.onReceive(ctx, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
    }

    /** Passes on only the first completion of download [id], whether the broadcast or the poll comes first. */
    private class OnceReceiver(private val inner: BroadcastReceiver, private val id: Long) : BroadcastReceiver() {
        private var delivered = false
        override fun onReceive(context: Context?, intent: Intent?) {
            if (delivered || intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != id) return
            delivered = true
            inner.onReceive(context, intent)
        }
    }

    companion object {
        const val POLL_MILLIS = 1000L
    }
}
