package app.ui.callbacks2

import android.animation.Animator
import android.view.View
import com.branelor.app.main.menu.schools.SchoolsMenuFragment

/**
 * The onboarding pulse repeats until the subscribe button has been tapped; then the "tap" label
 * goes away.
 */
class SchoolsSetListener(@JvmField val fragment: SchoolsMenuFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (fragment.view == null) return
        if (fragment.viewModel.preferencesStore.preferences.getBoolean("subscribe_to_schools_button_tapped", false)) {
            fragment.binding.tvOnboardingTap.visibility = View.GONE
        } else {
            fragment.startMenuAnimation()
        }
    }
}
