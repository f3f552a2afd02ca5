/*
 * Shows the onboarding tap label when the attached animation starts; cancel, end and repeat events
 * do nothing.
 */
package app.ui.callbacks2

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import app.util.AppUtils
import com.branelor.app.main.menu.schools.SchoolsMenuFragment

class SchoolsAnimatorListener(@JvmField val fragment: SchoolsMenuFragment) : Animator.AnimatorListener {
	override fun onAnimationCancel(animation: Animator) {}

	override fun onAnimationEnd(animation: Animator) {}

	override fun onAnimationRepeat(animation: Animator) {}

	override fun onAnimationStart(animation: Animator) {
		val view = fragment.binding.tvOnboardingTap
		val params = view.layoutParams as ViewGroup.MarginLayoutParams
		// The width is set to 32 dp through AppUtils before the label becomes visible, and
		// reassigning layoutParams applies it.
		params.width = AppUtils.dpToPx(32)
		view.layoutParams = params
		fragment.binding.tvOnboardingTap.visibility = View.VISIBLE
	}
}
