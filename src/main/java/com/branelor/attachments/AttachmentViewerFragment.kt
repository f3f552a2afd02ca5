/*
 * Pages through attachments passed in as arguments. The view model keeps the list and the current
 * position, and each position change redraws the name, counter, buttons and image through show.
 * Images load in place with Glide; other files are handed to another app by an ACTION_VIEW intent.
 */
package com.branelor.attachments

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import app.attachments.AttachmentViewerViewModel
import app.ui.NavigationViewModel
import app.util.AppUtils
import attachmentbinding.AttachmentViewerBinding
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import com.bumptech.glide.Glide
import common.EventObserver

/**
 * Shows the attachments a screen opened it with (arguments "attachments" and "position"), one at a
 * time: an image in place, another file through the app that opens it; previous/next and download.
 */
class AttachmentViewerFragment : BaseFragmentVM<AttachmentViewerBinding>() {

    override val viewModel: AttachmentViewerViewModel by viewModels { viewModelFactory }

    override fun getLayoutId(): Int = R.layout.attachment_viewer_fragment

    override fun manageArgs() {
        val arguments = requireArguments()
        // A missing array becomes empty, and getInt gives 0 when position is absent.
        @Suppress("DEPRECATION")
        val attachments: Array<Parcelable> = arguments.getParcelableArray("attachments") ?: emptyArray()
        // Read once: a recreated screen keeps the position the user moved to.
        if (viewModel.attachments.value.isNullOrEmpty()) viewModel.setAttachments(attachments, arguments.getInt("position"))
    }

    override fun initUI() {
        binding.root.announceForAccessibility(getString(R.string.title_attachment_viewer))
        binding.previousButton.setOnClickListener { viewModel.showPrevious() }
        binding.nextButton.setOnClickListener { viewModel.showNext() }
        binding.downloadButton.setOnClickListener { viewModel.download() }
        binding.openButton.setOnClickListener {
            viewModel.current?.let { attachment ->
                val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(attachment.url), attachment.mimeType.ifEmpty { "*/*" })
                try {
                    startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {
                    AppUtils.showSnackbarDefault(binding.root, R.string.file_type_not_supported, true)
                }
            }
        }
        // Every position value, the first one included, redraws the screen.
        viewModel.position.observe(viewLifecycleOwner) { show() }
        viewModel.message.observe(viewLifecycleOwner, EventObserver<Int> { AppUtils.showSnackbarDefault(binding.root, it, false) })
    }

    private fun show() {
        val attachment = viewModel.current ?: return
        val count = viewModel.attachments.value.orEmpty().size
        val position = viewModel.position.value ?: 0
        binding.attachmentName.text = attachment.name
        // Counts from one: position 0 of 3 attachments shows 1 and 3. Previous is off at 0, and
        // next is off at 2, the last index.
        binding.attachmentCounter.text = getString(R.string.attachment_counter, position + 1, count)
        binding.previousButton.isEnabled = position > 0
        binding.nextButton.isEnabled = position < count - 1
        // The image and the open button exclude each other: an image shows in place, and any other
        // file gets the open button.
        binding.attachmentImage.visibility = if (attachment.isImage) View.VISIBLE else View.GONE
        binding.openButton.visibility = if (attachment.isImage) View.GONE else View.VISIBLE
        if (attachment.isImage) Glide.with(this).load(attachment.url).into(binding.attachmentImage)
    }

    /**
     * Gives the base fragment this same view model as its navigation view model.
     */
    override fun getBaseViewModel(): NavigationViewModel = viewModel
}
