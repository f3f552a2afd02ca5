package editor

/** The image editor's image, under the name the caption observer uses. */
typealias EditorImage = app.attachments2.Attachment2
