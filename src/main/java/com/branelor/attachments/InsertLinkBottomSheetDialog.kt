/*
 * Collects any web link in a bottom sheet and hands a confirmed one to onLinkInserted, which
 * AttachmentPickerLauncher points at the view model's addLink.
 */
package com.branelor.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import app.attachments.InsertLinkTextWatcher
import attachmentbinding.LinkDialogBinding
import com.branelor.minidokaid.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

/**
 * Asks for a web link. Confirm is on only for an http(s) URL; a confirmed link goes to
 * [onLinkInserted] and the dialog closes.
 */
class InsertLinkBottomSheetDialog : BottomSheetDialogFragment() {

    lateinit var binding: LinkDialogBinding
    var onLinkInserted: (String) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LinkDialogBinding.inflate(inflater, container, false)
        binding.titleText.setText(R.string.attachments_insert_link)
        // The error line's text is set once here; the error state later only toggles its
        // visibility.
        binding.linkLayout.errorText = getString(R.string.link_error)
        binding.urlInput.addTextChangedListener(InsertLinkTextWatcher(this))
        binding.confirmButton.setOnClickListener {
            val link = binding.urlInput.text.toString()
            if (URLUtil.isNetworkUrl(link)) {
                onLinkInserted.invoke(link)
                dismiss()
            } else {
                // The sheet stays open, with the field in error and the same message in a
                // snackbar.
                binding.urlInput.setError(true)
                Snackbar.make(binding.root, R.string.link_error, Snackbar.LENGTH_LONG).show()
            }
        }
        return binding.root
    }
}
