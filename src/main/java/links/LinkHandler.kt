package links

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Makes the links of a message's text clickable: a tap on a link goes to [listener] with its url
 * instead of an outside browser.
 */
class LinkHandler(private val listener: OnUrlClickListener) : LinkMovementMethod() {

    interface OnUrlClickListener {
        fun onUrlClick(url: String)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val span = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (span != null) {
                listener.onUrlClick(span.url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
