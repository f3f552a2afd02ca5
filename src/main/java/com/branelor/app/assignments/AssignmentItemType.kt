package com.branelor.app.assignments

/** How the attachments sheet groups an assignment attachment: an uploaded document or a link. */
enum class AssignmentItemType { DOCUMENT, LINK }
