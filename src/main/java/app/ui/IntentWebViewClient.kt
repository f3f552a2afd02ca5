/*
 * Routes links clicked in a WebView to other apps: dial links, PDFs and .co/ URLs go to external
 * activities, two Google URL prefixes open through a chooser and close the activity, and other
 * schemes are parsed as intent URIs. Returning true tells the WebView not to load the URL itself;
 * only other http or https links and a null parsed intent return false.
 */
package app.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.branelor.minidokaid.R

class IntentWebViewClient(activity: FragmentActivity) : WebViewClient() {
    private val activity: Activity = activity

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        var result = true
        if (url.startsWith("tel:")) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
            // The tel: URL is consumed here, so the WebView does not receive it.
            result = true
        } else if (url.endsWith(".pdf", true) || url.contains(".co/")) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
            }
        } else if (url.startsWith("https://") || url.startsWith("http://")) {
            // Maps and Photos links open through a chooser and the activity finishes; any other
            // web URL returns false so the WebView loads it.
            if (url.startsWith("https://www.google.com/maps/")) {
                val googleMapsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                val chooseGoogleMapsIntent = Intent.createChooser(
                    googleMapsIntent,
                    activity.resources.getString(R.string.intent_chooser_message)
                )
                activity.startActivity(chooseGoogleMapsIntent)
                activity.finish()
            } else if (url.startsWith("https://photos.google.com/")) {
                val googlePhotosIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                val chooseGooglePhotosIntent = Intent.createChooser(
                    googlePhotosIntent,
                    activity.resources.getString(R.string.intent_chooser_message)
                )
                activity.startActivity(chooseGooglePhotosIntent)
                activity.finish()
            } else {
                result = false
            }
        } else {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            if (intent != null) {
                intent.action = Intent.ACTION_VIEW
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing component and selector leaves resolution to action, category and data
                // only.
                intent.component = null
                intent.selector = null
                val packageManager = activity.packageManager
                val info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (info != null) {
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_with)))
                    activity.finish()
                } else {
                    // When nothing resolves, the URL stored in the extra named by the fallback_url
                    // string is loaded into the WebView; a null or empty value loads nothing.
                    val scheme = intent.getStringExtra(activity.getString(R.string.fallback_url))
                    val noFallback = scheme == null || scheme.isEmpty()
                    if (!noFallback) {
                        view.loadUrl(scheme ?: "")
                    }
                }
            } else {
                result = false
            }
        }
        return result
    }
}
