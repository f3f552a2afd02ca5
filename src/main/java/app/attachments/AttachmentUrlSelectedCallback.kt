package app.attachments

/** A Google Drive link confirmed in its dialog goes to the picker sheet's links (= [AttachmentUrlCallback]). */
typealias AttachmentUrlSelectedCallback = AttachmentUrlCallback
