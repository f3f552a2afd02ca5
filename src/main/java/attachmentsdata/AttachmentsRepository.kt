package attachmentsdata

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

/** Saves an attachment to the device's downloads through the system download manager. */
class AttachmentsRepository(private val context: Context) {

    /** Enqueues the download of [url] as [fileName]; returns the download's id. */
    fun download(url: String, fileName: String, mimeType: String): Long {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName.replace(Regex("[^A-Za-z0-9._-]"), "_"))
        if (mimeType.isNotEmpty()) request.setMimeType(mimeType)
        return manager.enqueue(request)
    }
}
