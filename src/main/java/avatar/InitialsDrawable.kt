package avatar

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape

/**
 * A placeholder avatar: a shape filled with [Builder.color] (with an optional border) and the
 * initials [Builder.text] centred on it in [Builder.textColor].
 */
class InitialsDrawable(builder: Builder) : ShapeDrawable(builder.shape) {

    class Builder {
        var text: String = ""
        var color: Int = Color.GRAY
        var textColor: Int = Color.WHITE
        var borderWidth: Int = 0
        var shape: Shape = RectShape()
    }

    private val text = builder.text
    private val borderWidth = builder.borderWidth
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = builder.textColor
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = builder.textColor
        style = Paint.Style.STROKE
        strokeWidth = builder.borderWidth.toFloat()
    }

    init {
        paint.color = builder.color
        // No size of its own (a ShapeDrawable's is 0, which an ImageView draws nothing of): it fills its view.
        intrinsicWidth = -1
        intrinsicHeight = -1
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val bounds = bounds
        if (borderWidth > 0) {
            val inset = borderWidth / 2f
            canvas.drawOval(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset, borderPaint)
        }
        textPaint.textSize = minOf(bounds.width(), bounds.height()) / 2f
        val baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint)
    }
}
