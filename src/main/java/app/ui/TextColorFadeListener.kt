/*
 * Sets the text color from the animated Int as alpha plus the fixed color's red, green and blue,
 * so 0xFF336699 at 64 becomes 0x40336699.
 */
package app.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.widget.TextView

class TextColorFadeListener(private val textView: TextView, val color: Int): ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Int
        textView.setTextColor(
            (alpha shl 24) or (Color.red(color) shl 16) or (Color.green(color) shl 8) or Color.blue(
                color
            )
        )
    }
}
