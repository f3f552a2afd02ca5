/*
 * Drives the document preview. Each setter stores its value and requests a rebind. executeBindings
 * then sets the toolbar title, installs the web view client, loads the document URL once per
 * distinct URL, and shows the download button after an error document is set.
 */
package databinding

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import android.widget.VideoView
import androidx.databinding.ViewDataBinding
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.minidokaid.R
import com.google.android.material.appbar.MaterialToolbar

/**
 * Binding of layout document_preview_fragment. [document] names the toolbar and loads its URL in
 * the web view (with [webViewClient]); [errorDocument], set when the page fails, shows the
 * download button.
 */
class DocumentPreviewFragmentBinding(root: View) : ViewDataBinding(null, root, 0) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)!!
    val mediaViews: WebView = root.findViewById(R.id.mediaViews)!!
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)!!
    val videoView: VideoView = root.findViewById(R.id.videoView)!!
    val btnDownloadError: Button = root.findViewById(R.id.btnDownloadError)!!

    /**
     * Holds the last URL handed to the web view, so rebinds caused by other changes, such as a new
     * client or an error document, do not reload the same page.
     */
    private var loadedUrl: String? = null

    var document: DocumentOptions? = null
        set(value) {
            field = value
            requestRebind()
        }

    var errorDocument: DocumentOptions? = null
        set(value) {
            field = value
            requestRebind()
        }

    var webViewClient: WebViewClient? = null
        set(value) {
            field = value
            requestRebind()
        }

    override fun executeBindings() {
        toolbar.title = document?.name
        webViewClient?.let { mediaViews.webViewClient = it }
        val url = document?.url
        // Loading waits until the URL, the client and a visible web view are all present. For
        // example, a document set before its client is loaded on the rebind that the client's
        // setter requests.
        if (url != null && url != loadedUrl && mediaViews.visibility == View.VISIBLE && webViewClient != null) {
            loadedUrl = url
            mediaViews.loadUrl(url)
        }
        // Only made visible here; clearing errorDocument leaves the button showing.
        if (errorDocument != null) btnDownloadError.visibility = View.VISIBLE
    }

    override fun hasPendingBindings(): Boolean = true
    override fun invalidateAll() = requestRebind()
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
