package imagepicker

/**
 * An image the picker sheet gets back from the image editor (extra "images"): the editor's image,
 * whose [app.attachments2.Attachment2.uri] is the picked or taken photo.
 */
typealias Image = app.attachments2.Attachment2
