/*
 * Shows one document passed in the navigation arguments: video and audio play in a VideoView with
 * a MediaController, and every other type loads through the binding's WebView client, which hides
 * the progress bar when loading ends and shows a download button on empty or failed pages. The
 * toolbar click and actionHandler start downloads the same way: they prepare DownloadFileManager
 * with a listener, start the download under a sanitized name, then schedule a notice in
 * lifecycleScope. The view model's action states become snackbars. When the view is destroyed, any
 * receiver DownloadFileManager holds is unregistered from the activity and cleared.
 */
package com.branelor.materials.documents.ui

import com.branelor.materials.documents.DocumentAction
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.MediaController
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.minidokaid.R
import databinding.DocumentPreviewFragmentBinding
import documents.DocumentEditEvent
import documents.DocumentMenuClickListener
import documents.DocumentPreviewFragmentArgs
import documents.DocumentPreviewViewModel
import documents.DownloadRequestListener
import com.branelor.materials.documents.ui.ViewStateObserver as StateObserver
import extensions.sanitizeFileName
import extensions.showLabelSnackbar
import extensions.showSnackbar
import extensions.showSnackbarTextDefault
import files.DocumentType
import files.DownloadFileManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui.NavigationViewModel

class DocumentPreviewFragment : BaseFragmentVM<DocumentPreviewFragmentBinding>() {

    /**
     * The arguments carry the previewed document; setupUi reads its mimeType and url, and the
     * error button and toolbar fall back to it.
     */
    private val navArgs by navArgs<DocumentPreviewFragmentArgs>()

    private val previewViewModel by viewModels<DocumentPreviewViewModel>()

    /**
     * The document the last action applied to: actionHandler sets it and the toolbar listener
     * fills it from navArgs when it is still uninitialized, and the delete snackbar reads its name
     * and mimeType.
     */
    lateinit var selectedDocument: DocumentOptions

    /**
     * Injected before use; setupUi's listeners, actionHandler and onDestroyView all go through
     * this one instance.
     */
    @Inject
    lateinit var downloadFileManager: DownloadFileManager

    companion object {}

    override fun getLayoutId() = R.layout.document_preview_fragment

    /**
     * Hands the base class the same instance that viewModels created, so the fragment and its base
     * share one view model.
     */
    override val viewModel: NavigationViewModel get() = previewViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        val activity = requireActivity()
        // The receiver is unregistered and then nulled, so a later onDestroyView does not
        // unregister the same receiver twice.
        downloadFileManager.receiver?.let { activity.unregisterReceiver(it) }
        downloadFileManager.receiver = null
    }

    override fun setupUi() {
        binding.apply {
            document = navArgs.document
            // A null mimeType is replaced by DocumentType.UNDEFINED's string, so matches always
            // receives a non-null value.
            val documentType = navArgs.document.mimeType ?: DocumentType.UNDEFINED.toString()
            // Video and audio both play in videoView; the WebView client gets no callbacks, so the
            // progress bar is hidden here at once.
            if (DocumentType.VIDEO.matches(documentType) || DocumentType.AUDIO.matches(documentType)) {
                webViewClient = object : WebViewClient() {}
                mediaViews.visibility = View.GONE
                progressBar.visibility = View.GONE
                videoView.apply {
                    setVideoURI(Uri.parse(navArgs.document.url))
                    // The controller is anchored to videoView and drives it, giving the user
                    // playback controls over the stream.
                    val mediaController = MediaController(this@DocumentPreviewFragment.context)
                    mediaController.setAnchorView(this)
                    mediaController.setMediaPlayer(this)
                    setMediaController(mediaController)
                    showContextMenu()
                    start()
                }
            } else {
                videoView.visibility = View.GONE
                // For every other type videoView is hidden and the WebView shows the document, so
                // these callbacks are what end the loading state.
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        binding.progressBar.visibility = View.GONE
                        val mimeType = navArgs.document.mimeType ?: DocumentType.UNDEFINED.toString()
                        // A finished page with zero content height counts as empty: a PDF is
                        // reloaded, and anything else shows the broken-link snackbar and the
                        // download button.
                        if (view?.contentHeight == 0) {
                            if (DocumentType.PDF.matches(mimeType)) {
                                view?.reload()
                            } else {
                                binding.root.showSnackbar(R.string.error_broken_link)
                                binding.btnDownloadError.visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                        super.onReceivedError(webView, request, error)
                        // The WebView calls this for any failed request it reports, not only the
                        // main page; the view is hidden and the document is bound as errorDocument
                        // before the same error UI appears.
                        webView?.visibility = View.GONE
                        binding.errorDocument = document
                        binding.progressBar.visibility = View.GONE
                        binding.root.showSnackbar(R.string.error_broken_link)
                        binding.btnDownloadError.visibility = View.VISIBLE
                    }
                }
            }
            // Downloads selectedDocument, or the previewed document when no action has set it
            // yet.
            val onClickListener = View.OnClickListener {
                // The property-reference isInitialized check is the only way to test a lateinit
                // without it throwing.
                if (!this@DocumentPreviewFragment::selectedDocument.isInitialized) selectedDocument = navArgs.document
                downloadFileManager.apply {
                    // prepare runs before download on every click; the notice runs in the
                    // fragment's lifecycleScope, so it is cancelled if the fragment is destroyed
                    // first.
                    prepare(requireContext(), DownloadRequestListener(this@DocumentPreviewFragment))
                    download(requireContext(), sanitizeFileName(selectedDocument.name), selectedDocument.url)
                    lifecycleScope.launch {
                        scheduleDownloadNotice()
                    }
                }
            }
            toolbar.apply {
                setOnClickListener(onClickListener)
                menu.findItem(R.id.menu_more)
                    .setOnMenuItemClickListener(DocumentMenuClickListener(this@DocumentPreviewFragment))
            }
            // The download button of a page that failed to load downloads the previewed document.
            btnDownloadError.setOnClickListener { actionHandler(DocumentAction.Download(navArgs.document)) }
            // Only settled states whose label is not the loading text produce a snackbar.
            previewViewModel.action.observe(viewLifecycleOwner, StateObserver { state: ViewState ->
                if (!state.isLoading && state.label != R.string.loading_progress) {
                    when (state.label) {
                        R.string.successful_delete_document -> {
                            // The delete message is built from folder or file wording plus the
                            // name; for example, a folder named Reports fills the format with the
                            // document_folder text and Reports.
                            val label = if (DocumentType.FOLDER.matches(selectedDocument.mimeType)) {
                                R.string.document_folder
                            } else {
                                R.string.document_file
                            }
                            binding.toolbar.showSnackbarTextDefault(
                                resources.getString(
                                    R.string.successful_delete_document,
                                    getString(label),
                                    selectedDocument.name
                                ),
                                false
                            )
                        }
                        else -> {
                            // Every other label is shown unchanged on the root view.
                            binding.root.showLabelSnackbar(state.label, false)
                        }
                    }
                }
            })
        }
    }

    /**
     * Stores action.options as selectedDocument before dispatching, so later snackbars name the
     * same document. Edit navigates with the id converted to a string, Download repeats the
     * toolbar's download steps, and any other action only updates selectedDocument.
     */
    val actionHandler: (DocumentAction) -> Unit = { action ->
        selectedDocument = action.options
        when (action) {
            is DocumentAction.Edit -> previewViewModel.navigate(DocumentEditEvent(selectedDocument.id.toString()))
            is DocumentAction.Download -> {
                downloadFileManager.apply {
                    prepare(requireContext(), DownloadRequestListener(this@DocumentPreviewFragment))
                    download(requireContext(), sanitizeFileName(selectedDocument.name), selectedDocument.url)
                    lifecycleScope.launch {
                        scheduleDownloadNotice()
                    }
                }
            }
            else -> {
            }
        }
    }
}
