package files

/**
 * The kinds of document the screens tell apart by MIME type.
 */
enum class DocumentType(val mimeType: String) {
    FOLDER("application/vnd.folder"),
    PDF("application/pdf"),
    VIDEO("video/"),
    AUDIO("audio/"),
    UNDEFINED("*/*");

    /** VIDEO and AUDIO match a whole family ("video/mp4"); the others match their type exactly. */
    fun matches(mime: String?): Boolean = when (this) {
        VIDEO, AUDIO -> mime?.startsWith(mimeType) == true
        else -> mime == mimeType
    }
}
