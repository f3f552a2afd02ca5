package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.branelor.app.extensions.toTimeAgo

/**
 * The text view that shows how long ago a message was sent: the layouts bind the server's
 * timestamp, shown as "5 minutes ago" and so on; any other text is shown as it is.
 */
class TimeAgo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text?.toString()?.toTimeAgo() ?: text, type)
    }
}
