package app.ui.callbacks2

import android.animation.ValueAnimator
import com.branelor.app.main.menu.schools.SchoolsMenuFragment

/** Each frame of the onboarding pulse sets the "tap" label's width (px) to the animated value. */
class MenuAnimationCallback(@JvmField val fragment: SchoolsMenuFragment) : (ValueAnimator) -> Unit {
    override fun invoke(animation: ValueAnimator) {
        val view = fragment.binding.tvOnboardingTap
        val params = view.layoutParams
        params.width = animation.animatedValue as Int
        view.layoutParams = params
    }
}
