package com.branelor.core_ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.branelor.minidokaid.R

/** Shows the page at the argument "url" inside the app, under a toolbar with the argument "title". */
class WebViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.webview_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.title = args.getString(ARG_TITLE)
        toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        val webView = view.findViewById<WebView>(R.id.webView)!!
        webView.settings.javaScriptEnabled = true
        // Links inside the page open here too.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(args.getString(ARG_URL) ?: "")
    }

    companion object {
        const val ARG_URL = "url"
        const val ARG_TITLE = "title"

        /** The navigation arguments of this screen. */
        fun createArgs(url: String, title: String): Bundle = bundleOf(ARG_URL to url, ARG_TITLE to title)
    }
}
