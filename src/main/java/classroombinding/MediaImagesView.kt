/*
 * Vertical strip that shows the image attachments of a post, one below the other.
 */
package classroombinding

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import classroom.Attachment2
import imageloading.load

/** The images among a stream post's attachments, one picture each (the post's attachments list names its files). */
class MediaImagesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun addAll(attachments: List<Attachment2>) {
        // The strip is cleared first, so each call replaces the previous images instead of adding
        // to them.
        removeAllViews()
        // Attachments whose MIME type is null or doesn't start with "image/" are skipped.
        attachments.filter { it.mimeType?.startsWith("image/") == true }.forEach { attachment ->
            addView(ImageView(context).apply {
                adjustViewBounds = true
                // adjustViewBounds with a wrap-content height keeps each picture's aspect ratio at
                // full width. The text passed is altText, or fileName when altText is null or
                // empty.
                load(attachment.url, attachment.altText?.takeIf { it.isNotEmpty() } ?: attachment.fileName, null, android.R.color.darker_gray, 0)
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
