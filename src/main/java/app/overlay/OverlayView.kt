package app.overlay

import android.graphics.drawable.Drawable

/**
 * A dimming overlay that fades in: its [overlay] drawable is drawn at the animated alpha, and
 * [currentAlpha] keeps the animation's fraction (AnimationUpdateListener's kind other than 0).
 */
class OverlayView(val overlay: Drawable) {
    var currentAlpha: Float = 0f
}
