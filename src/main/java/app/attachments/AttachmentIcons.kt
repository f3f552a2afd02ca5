package app.attachments

import android.widget.ImageView
import app.attachments.model.Attachment2
import models.Attachment

/** The icon of an attachment's row: a picture for an image, a page for any other file. */
object AttachmentIcons {

    @JvmStatic
    fun bindIcon(view: ImageView, attachment: Attachment2?) = bindIcon(view, attachment?.mimeType)

    @JvmStatic
    fun bindIcon(view: ImageView, attachment: Attachment?) =
        bindIcon(view, if (attachment?.type == Attachment.Type.IMAGE) "image/*" else attachment?.mimeType)

    private fun bindIcon(view: ImageView, mimeType: String?) {
        view.setImageResource(
            if (mimeType?.startsWith("image/") == true) android.R.drawable.ic_menu_gallery
            else android.R.drawable.ic_menu_agenda
        )
    }
}
