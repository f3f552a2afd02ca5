package com.branelor.app.attachments

/** A link attachment, under the name the assignment screen's click handler imports. */
typealias Link = app.attachments.Link
