package app.animation

import android.view.animation.Interpolator

/** Ease-out: fast at the start, slowing to a stop (the bottom bar's slide-in, UiActionRunnable kind 0). */
class EasingInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val remaining = 1f - input
        return 1f - remaining * remaining * remaining
    }
}
