package com.branelor.app.assignments

/** What an assignment attachment is; a link carries [LINK]'s name as its mime type. */
enum class AttachmentType { DOCUMENT, LINK }
