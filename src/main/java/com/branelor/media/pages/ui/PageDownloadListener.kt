package com.branelor.media.pages.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import androidx.fragment.app.Fragment
import timber.log.Timber

/**
 * A download started inside a page (a file the web view can't show) opens in an app that can handle
 * it; [pageUrl] is the page it came from.
 */
class PageDownloadListener(private val fragment: Fragment, private val pageUrl: String) : DownloadListener {

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: pageUrl))
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app opens $url")
        }
    }
}
