package classroombinding

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import classroom.Attachment2

/** The attachments of a stream post, one line each (its file name). */
class MediaImagesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun addAll(attachments: List<Attachment2>) {
        removeAllViews()
        attachments.forEach { attachment ->
            addView(TextView(context).apply { text = attachment.fileName ?: attachment.url.orEmpty() })
        }
    }
}
