/*
 * Copies a file from a URL into a file descriptor opened for writing. startDownloadTo opens that
 * descriptor from a content Uri and passes it to download. download checks the destination,
 * reports the start, then fetches and copies the file on a background thread. Each outcome,
 * success or error text, is posted to the listener on the main thread, and the descriptor is
 * closed once the work ends.
 */
package chat.attachments

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import models.Attachment
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.FileOutputStream
import java.util.concurrent.Executors

/**
 * Saves an attachment's file at a place the user picked (a document opened for writing). The
 * download runs on a background thread; its listener hears the outcome on the main thread.
 */
class AttachmentDownloader(private val client: OkHttpClient = OkHttpClient()) {

    interface DownloadListener {
        fun onDownloadStarted()
        fun onDownloadSuccess(url: String)
        fun onDownloadError(message: String)
    }

    /** Hears the outcome of [startDownloadTo]. */
    var listener: DownloadListener? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Downloads [url] into the document [uri]. */
    fun startDownloadTo(url: String, uri: Uri, context: Context) {
        // A Uri that cannot be opened becomes null here, so download reports "no destination"
        // instead of throwing.
        val descriptor = try {
            context.contentResolver.openFileDescriptor(uri, "w")
        } catch (e: Exception) {
            null
        }
        download(url, descriptor, listener)
    }

    /** Downloads [attachment]'s file into [descriptor]; nothing to download is an error. */
    fun download(attachment: Attachment?, descriptor: ParcelFileDescriptor?, listener: DownloadListener?) {
        if (attachment == null) {
            descriptor?.close()
            listener?.onDownloadError("no attachment")
            return
        }
        download(attachment.downloadUri, descriptor, listener)
    }

    fun download(url: String, descriptor: ParcelFileDescriptor?, listener: DownloadListener?) {
        if (descriptor == null) {
            listener?.onDownloadError("no destination")
            return
        }
        listener?.onDownloadStarted()
        // The executor is one thread shared by every instance, so downloads run one after another
        // in the order they were started.
        executor.execute {
            val error = try {
                client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                    val body = response.body
                    // A non-2xx status or missing body writes nothing and reports, for example,
                    // "HTTP 404".
                    if (!response.isSuccessful || body == null) {
                        "HTTP ${response.code}"
                    } else {
                        FileOutputStream(descriptor.fileDescriptor).use { out -> body.byteStream().copyTo(out) }
                        null
                    }
                }
            } catch (e: Exception) {
                // A network or write failure yields its message, or the exception's class name
                // when it has none.
                e.message ?: e.javaClass.simpleName
            } finally {
                try {
                    descriptor.close()
                } catch (ignored: Exception) {
                }
            }
            mainHandler.post {
                if (error == null) listener?.onDownloadSuccess(url) else listener?.onDownloadError(error)
            }
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()
    }
}
