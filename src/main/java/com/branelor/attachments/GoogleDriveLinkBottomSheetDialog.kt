/*
 * Collects a Google Drive link in a bottom sheet. On confirm, a link that passes isGoogleDriveUrl
 * goes to onLinkInserted before the sheet closes. Any other text marks the field in error and
 * shows a snackbar.
 */
package com.branelor.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.attachments.GoogleDriveLinkWatcher
import app.util.isGoogleDriveUrl
import attachmentbinding.LinkDialogBinding
import com.branelor.minidokaid.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

/**
 * Asks for a Google Drive link. Confirm is on only for an http(s) URL; a Drive link goes to
 * [onLinkInserted] and the dialog closes, any other link is flagged.
 */
class GoogleDriveLinkBottomSheetDialog : BottomSheetDialogFragment() {

    lateinit var binding: LinkDialogBinding
    var onLinkInserted: (String) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LinkDialogBinding.inflate(inflater, container, false)
        binding.titleText.setText(R.string.attachments_google_drive_link)
        // Set up front, so the frame's error line already holds the message when setError(true)
        // reveals it.
        binding.linkLayout.errorText = getString(R.string.google_drive_link_error)
        binding.linkInput.addTextChangedListener(GoogleDriveLinkWatcher(this))
        binding.confirmButton.setOnClickListener {
            val link = binding.linkInput.text.toString()
            if (link.isGoogleDriveUrl()) {
                onLinkInserted.invoke(link)
                dismiss()
            } else {
                // Marks the input and, through its LinkFieldLayout parent, shows the error line.
                // The sheet stays open.
                binding.linkInput.setError(true)
                Snackbar.make(binding.root, R.string.google_drive_link_error, Snackbar.LENGTH_LONG).show()
            }
        }
        return binding.root
    }
}
