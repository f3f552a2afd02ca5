/*
 * Fades text by replacing the color's alpha byte with the animated Int; for example, 0xFF336699 at
 * 128 becomes 0x80336699.
 */
package app.ui

import android.animation.ValueAnimator
import android.widget.TextView

class TextAlphaUpdateListener(private val textView: TextView, private val color: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alpha = (animation.animatedValue as Int)
        textView.setTextColor(color and 0x00FFFFFF or (alpha shl 24))
    }
}
