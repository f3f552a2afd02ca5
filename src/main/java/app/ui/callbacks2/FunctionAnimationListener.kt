/*
 * Adapts a Kotlin function into an animator update listener, forwarding each frame's animator to
 * it.
 */
package app.ui.callbacks2

import android.animation.ValueAnimator

class FunctionAnimationListener(val callback: (ValueAnimator) -> Unit) : ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(animation: ValueAnimator) {
		callback(animation)
	}
}
