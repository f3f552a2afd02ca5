package app.attachments

/** One attachment as the attachment viewer shows it. */
data class ViewerAttachment(val id: String, val name: String, val url: String, val mimeType: String) {
    val isImage: Boolean get() = mimeType.startsWith("image")
}
