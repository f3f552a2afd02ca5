/*
 * Shows one news article in a bottom sheet whose content is built in onCreateDialog. onCreate must
 * run first: it reads the article from the navigation arguments and copies its gallery images into
 * an array. onCreateDialog inflates and binds the layout, wires the fab and cover-image clicks,
 * renders the article HTML in a WebView and loads the avatar and cover through Glide. Tapping the
 * cover opens the image lightbox with request code 111. When that code comes back,
 * onActivityResult re-enables the fab.
 */
package com.branelor.media.news.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.minidokaid.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import extensions.getColorFromAttr
import imagetransforms.CenterInsideTransform
import imagetransforms.RoundedCornersTransform
import news.NewsDetailsArgs
import news.NewsDetailsShowListener
import news.NewsDetailsTouchListener
import newsbinding.NewsDetailsBinding

class NewsDetailsDialogFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreate, which runs before onCreateDialog reads it for binding, the lightbox
     * title and the HTML body.
     */
    lateinit var newsArticle : NewsUI
    lateinit var binding: NewsDetailsBinding
    private val argsDelegate: NewsDetailsArgs by navArgs()
    /**
     * Kept as an array because the lightbox intent takes Array<String>.
     */
    lateinit var imagesToGallery: Array<String>
    lateinit var fab: FloatingActionButton

    /**
     * Reacts only to request code 111, the code the cover-image click launches with. The fab is
     * re-enabled whatever the resultCode is, and data is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 111) {
            fab.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newsArticle = argsDelegate.newsArticle
        imagesToGallery = (newsArticle.gallery_images.toTypedArray())
    }

    override fun getTheme() = R.style.ThemeOverlay_Branelor_BottomSheetDialog_TransparentBg

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(
            context,
            R.layout.news_detail_dialog_fragment,
            null
        )
        // The non-null assertion means the layout must be a data-binding layout, or dialog
        // creation throws.
        binding = DataBindingUtil.bind<NewsDetailsBinding>(contentView)!!
        fab = binding.fab
        fab.setOnClickListener(app.menu.sections.ClickHandler(7, this))
        dialog.setContentView(contentView)
        BottomSheetBehavior.from(
            contentView.parent as View
        )
        // The show listener gets the fragment itself, so it can reach binding and the other
        // fields.
        dialog.setOnShowListener(NewsDetailsShowListener(this))

        // Sets the article on the binding once, after the view is the dialog's content.
        binding.newsArticle = newsArticle

        binding.coverImage.setOnClickListener {
            val blur = requireContext().getColor(R.color.blur_50F)
            val intent = ImageLightboxActivity.newIntent(
                requireContext(),
                newsArticle.title,
                blur,
                imagesToGallery,
                Color.WHITE,
                true,
                true,
                false
            )
            // Must match the 111 checked in onActivityResult, or the fab stays in whatever state
            // it was left in.
            startActivityForResult(intent, 111)
        }

        // A null or empty body hides the WebView instead of loading an empty page.
        if (!newsArticle.content.isNullOrEmpty()) {
            binding.webView.also { wv ->
                wv.settings.javaScriptEnabled = true
                // Returning true stops the WebView from following any link itself. Every tapped
                // URL opens the in-app web view destination instead, with an empty second
                // argument.
                wv.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        url: String
                    ): Boolean {
                        findNavController().navigate(
                            R.id.webview_fragment_nav_graph,
                            WebViewFragment.createArgs(url, ""),
                            null,
                            null
                        )
                        return true
                    }
                }
                // Strips the alpha byte, leaving #RRGGBB
                val primaryHexColor = "#" + Integer.toHexString(requireContext().getColorFromAttr(
                    R.attr.colorPrimary)).substring(2)
                // The colour from above, for example colorPrimary 0xFF6200EE giving "#6200ee",
                // styles links. The rules also force images and iframes to fit the width and give
                // tables fixed layout with borders.
                val colorString = "<style> a { color: $primaryHexColor !important; overflow-wrap: break-word;} iframe {display: inline; height: auto; width: 100%; } body { display: block; margin: 0px; } img{max-width:100%; height:auto !important; width:auto !important;} table { \n  width: 95%; \n  height: fit-content; \n  table-layout: fixed; \n  overflow-y: scroll; \n  border-collapse: collapse; \n  border: 1px solid #000; \n  word-wrap: break-word;\n} \ntr, td, th { \n  border: 1px solid #000;\n  padding: 15px 20px; \n  vertical-align: top; \n} </style>"
                // The style block is placed before the article markup, so its rules apply to the
                // whole body.
                val htmlFormatted = colorString + newsArticle.content
                // Base64 loading keeps loadData from reading '#' or '%' in the HTML, such as the
                // colour value, as URL syntax.
                val strByte = htmlFormatted.toByteArray(Charsets.UTF_8)
                val base64 = Base64.encodeToString(strByte ,Base64.NO_PADDING)
                wv.loadData(
                    base64,
                    "text/html; charset=utf-8",
                    "base64"
                )
                wv.visibility = View.VISIBLE
            }
        } else {
            binding.webView.visibility = View.GONE
        }


        // Attached even when the WebView is hidden because the body is empty.
        binding.webView.setOnTouchListener(NewsDetailsTouchListener(this))

        // The avatar is always requested and circle-cropped, even if author_avatar is null or
        // blank.
        Glide.with(this).load(newsArticle.author_avatar).apply(RequestOptions.circleCropTransform())
            .into(binding.authorAvatar)
        // The corner radius scales with density, for example 3.0 × 14 = 42 px. With no cover, the
        // image is hidden and the container gets a background drawable instead.
        if (!newsArticle.cover_image.isNullOrBlank()) {
            Glide.with(contentView.context).load(newsArticle.cover_image)
                .transform(CenterInsideTransform(), RoundedCornersTransform(contentView.resources.displayMetrics.density * 14f, contentView.resources.displayMetrics.density * 14f))
                .into(binding.coverImage)
        } else {
            binding.container.setBackgroundResource(R.drawable.news_detail_background)
            binding.coverImage.visibility = View.GONE
        }

        return dialog
    }
}
