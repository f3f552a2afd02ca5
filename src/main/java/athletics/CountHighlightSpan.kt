package athletics

import android.content.Context
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.util.TypedValue

/** Draws a count (e.g. of selected filters) bold in the theme's primary colour. */
class CountHighlightSpan(private val context: Context?) : CharacterStyle() {

    override fun updateDrawState(paint: TextPaint) {
        paint.isFakeBoldText = true
        val theme = context?.theme ?: return
        val value = TypedValue()
        if (theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) paint.color = value.data
    }
}
