package app.customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.core_ui.customviews.BranelorSwitch

/** Animates the switch's start label colour. */
class StartLabelColorListener(val switch: BranelorSwitch) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        switch.binding.tvStart.setTextColor(animation.animatedValue as Int)
    }
}

/** Animates the switch's end label colour. */
class EndLabelColorListener(val switch: BranelorSwitch) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        switch.binding.tvEnd.setTextColor(animation.animatedValue as Int)
    }
}

/** Kind 0: moves the switch's thumb to the animated horizontal bias. */
class SwitchUpdateListener(val kind: Int, val switch: BranelorSwitch) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = switch.binding.thumb.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = animation.animatedValue as Float
        switch.binding.thumb.layoutParams = params
    }
}

/** Taps are ignored while the switch animates. */
class SwitchStartListener(val switch: BranelorSwitch) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        switch.isClickable = false
    }
}

/** When the animation ends the switch takes taps again and its listener hears the new state. */
class SwitchEndListener(val switch: BranelorSwitch) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        switch.isClickable = true
        switch.changedListener?.invoke(switch.isChecked)
    }
}
