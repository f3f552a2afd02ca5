package com.branelor.app.assignments

/**
 * The kinds of item an assignment (and the attachment picker) takes, with the file extensions
 * that belong to each.
 */
enum class AssignmentItemType(val extensions: List<String>) {
    DOCUMENT(listOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "csv", "odt", "ods", "odp", "zip")),
    IMAGE(listOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")),
    VIDEO(listOf("mp4", "mov", "3gp", "mkv", "webm", "avi")),
    AUDIO(listOf("mp3", "m4a", "aac", "wav", "ogg")),
    LINK(listOf("url", "link")),
    UNDEFINED(emptyList());

    companion object {
        /** The type an extension belongs to; UNDEFINED for one that belongs to none. */
        fun fromValue(value: String?): AssignmentItemType {
            val ext = value?.lowercase()?.removePrefix(".") ?: return UNDEFINED
            return values().firstOrNull { ext in it.extensions } ?: UNDEFINED
        }
    }
}
