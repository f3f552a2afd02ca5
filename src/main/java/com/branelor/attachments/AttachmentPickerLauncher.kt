package com.branelor.attachments

import android.content.Intent
import app.tallera.ActionClickListener
import attachmentpicker.AttachmentsViewModel

/**
 * Opens what the picker sheet asks for: the system's document or video picker, or the image
 * editor (their results come back to the sheet's onActivityResult under its request codes), or the insert-link
 * dialog, whose link goes to the sheet's view model.
 */
object AttachmentPickerLauncher {
    const val REQUEST_IMAGES = 1234
    const val REQUEST_VIDEO = 4321
    const val REQUEST_DOCUMENT = 3344

    fun launch(sheet: AttachmentsBottomSheetDialog, viewModel: AttachmentsViewModel, event: AttachmentsViewModel.UiEvent) {
        when (event) {
            AttachmentsViewModel.UiEvent.PICK_DOCUMENT -> sheet.startActivityForResult(openDocument("*/*"), REQUEST_DOCUMENT)
            AttachmentsViewModel.UiEvent.PICK_VIDEO -> sheet.startActivityForResult(openDocument("video/*"), REQUEST_VIDEO)
            // The image editor, whose "images" come back under REQUEST_IMAGES.
            AttachmentsViewModel.UiEvent.PICK_IMAGE -> ActionClickListener(1, sheet).onClick(null)
            AttachmentsViewModel.UiEvent.INSERT_LINK -> InsertLinkBottomSheetDialog().apply {
                onLinkInserted = { viewModel.addLink(it) }
            }.show(sheet.parentFragmentManager, InsertLinkBottomSheetDialog::class.java.simpleName)
        }
    }

    private fun openDocument(type: String) = Intent(Intent.ACTION_OPEN_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .setType(type)
}
