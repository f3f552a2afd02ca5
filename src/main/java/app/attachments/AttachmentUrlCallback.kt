package app.attachments

import com.branelor.attachments.AttachmentsBottomSheetDialog

/** A link confirmed in the insert-link dialog goes to the picker sheet's links. */
class AttachmentUrlCallback(private val sheet: AttachmentsBottomSheetDialog) : (String) -> Unit {
    override fun invoke(url: String) = sheet.viewModel.addLink(url)
}
