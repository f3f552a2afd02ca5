/*
 * Dispatches animator frames by kind: kind 0 forwards each frame to a stored function, and any
 * other kind fades an OverlayView.
 */
package app.ui.callbacks2

import android.animation.ValueAnimator
import app.overlay.OverlayView

// Shared update listener; kind selects the handler for the target.
class AnimationUpdateListener(@JvmField val kind: Int, @JvmField val target: Any) : ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(animation: ValueAnimator) {
		when (kind) {
			0 -> {
				@Suppress("UNCHECKED_CAST")
				val callback = target as (ValueAnimator) -> Unit
				callback(animation)
			}
			else -> {
				val overlayView = target as OverlayView
				val fraction = animation.animatedValue as Float
				val maxAlpha = 255f
				// animatedValue is expected as a 0..1 Float, so 0.5 gives an alpha of 127 after
				// truncation, while currentAlpha keeps the raw fraction.
				overlayView.overlay.alpha = (fraction * maxAlpha).toInt()
				overlayView.currentAlpha = fraction
			}
		}
	}
}
