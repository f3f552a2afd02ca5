/*
 * Value type pairing a video's optional URI with its file name, where the hash combines both
 * fields.
 */
package app.attachments

import android.net.Uri

data class VideoAttachment(
    val uri: Uri? = null,
    val fileName: String = ""
) {
    override fun hashCode(): Int = fileName.hashCode() * 31 + (uri?.hashCode() ?: 0)

    override fun toString(): String = "VideoAttachment(fileName=$fileName, uri=$uri)"
}
