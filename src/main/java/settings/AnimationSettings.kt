package settings

import android.animation.ValueAnimator

/** The user's motion setting. */
object AnimationSettings {

    /** True when the system turns animations off (animator duration scale 0, "remove animations"). */
    fun isReduceMotionEnabled(): Boolean = !ValueAnimator.areAnimatorsEnabled()
}
