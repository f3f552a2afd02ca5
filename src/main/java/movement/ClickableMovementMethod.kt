package movement

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Makes the links of a text clickable and hands a tapped link's address to [onLinkClickListener]
 * instead of opening it; without a listener a tap opens the link as usual.
 */
class ClickableMovementMethod : LinkMovementMethod() {

    /** Told of each tapped link. */
    fun interface OnLinkClickListener {
        fun d(link: String)
    }

    var onLinkClickListener: OnLinkClickListener? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val listener = onLinkClickListener
        if (listener != null && event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null) {
                listener.d(link.url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
