/*
 * Reacts to form view-model events by navigating or by fading a sending overlay in and out over
 * the form. dismissOverlay has two observers, so each emission both fades the overlay out and
 * shows the sending-failed state. overlayAnimator holds the running fade so that the next call can
 * cancel it.
 */
package com.branelor.media.forms.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.fragment.app.viewModels
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import com.google.android.material.button.MaterialButton
import formsui.FormsViewModel
import app.callbacks.UiEventObserver
import app.ui.callbacks2.FragmentObserver
import formsbinding.FormsBinding
import app.ui.NavigationViewModel
import theme.resolveThemeColor

class FormsFragment : BaseFragmentVM<FormsBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutId() = R.layout.forms_fragment

    override val viewModel: FormsViewModel by viewModels { viewModelFactory }
    /**
     * Reading bSubmit before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var submitButton: MaterialButton
    val bSubmit: MaterialButton get() = submitButton
    /**
     * Null until the first animateOverlay call; after that it always holds the most recent set.
     */
    private var overlayAnimator: AnimatorSet? = null

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initObserversAndListeners() {
        viewModel.successForm.observe(viewLifecycleOwner) { navigateToFormSubmissionHistory() }
        viewModel.submitForm.observe(viewLifecycleOwner) { navigateToFormSubmission() }
        viewModel.dismissOverlay.observe(viewLifecycleOwner) { animateOverlay(false) }
        viewModel.dismissOverlay.observe(viewLifecycleOwner) { showSendingFailed() }
        viewModel.showOverlay.observe(viewLifecycleOwner) { animateOverlay(true) }
        viewModel.form.observe(viewLifecycleOwner, UiEventObserver(5, this))
        viewModel.submitState.observe(viewLifecycleOwner, FragmentObserver(7, this))
    }

    /**
     * Cross-fades the overlay background between transparent and the theme background at alpha
     * 230. Meanwhile formsFragment fades from 0 to 1 on the way in and from 1 to 0 on the way out.
     * A fade still running is cancelled first (a sending that fails at once ends the one in).
     */
    fun animateOverlay(animateIn: Boolean) {
        // Cancelling runs the old set's onAnimationEnd, which applies the old direction's
        // visibility. That happens before start() below shows the overlay again.
        overlayAnimator?.cancel()
        overlayAnimator = AnimatorSet().apply {
            // The set's duration overrides its children's durations, so both fades last 300 ms in
            // and 250 ms out.
            duration = if (animateIn) {
                300L
            } else {
                250L
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // The overlay is shown at the start so the fade-in is visible; a fade-out also
                    // starts from visible.
                    binding.overlay.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // After a fade-out, INVISIBLE hides the overlay but keeps its layout space;
                    // after a fade-in it stays visible.
                    binding.overlay.visibility = if (animateIn) View.VISIBLE else View.INVISIBLE
                }
            })
            playTogether(
                ValueAnimator().apply {
                    // After the let block this holds a whole ARGB color, not just an alpha. For
                    // example, a white background 0xFFFFFFFF becomes 0xE6FFFFFF, since 230 is
                    // 0xE6.
                    var actualAlpha = 230
                    requireContext().resolveThemeColor(
                        android.R.attr.colorBackground
                    ).let { colorBackground ->
                        actualAlpha = Color.argb(
                            actualAlpha,
                            Color.red(colorBackground),
                            Color.green(colorBackground),
                            Color.blue(colorBackground)
                        )
                    }
                    // Fade-in runs from Color.TRANSPARENT (0 in every channel) to the tinted
                    // color; fade-out runs the reverse.
                    setIntValues(
                        if (animateIn) {
                            Color.TRANSPARENT
                        } else {
                            actualAlpha
                        },
                        if (animateIn) {
                            actualAlpha
                        } else {
                            Color.TRANSPARENT
                        }
                    )
                    // ArgbEvaluator blends the channels separately, so halfway through a fade-in
                    // the alpha is about 115 and the RGB is still rising from black.
                    setEvaluator(ArgbEvaluator())
                    addUpdateListener {
                        // The cast holds because setIntValues makes animatedValue an Int.
                        binding.overlay.setBackgroundColor(it.animatedValue as Int)
                    }
                },
                AnimatorSet().apply {
                    // Fades the form content's own alpha alongside the overlay color.
                    play(
                        ObjectAnimator.ofFloat(
                            binding.formsFragment,
                            View.ALPHA,
                            if (animateIn) {
                                0.0F
                            } else {
                                1.0F
                            },
                            if (animateIn) {
                                1.0F
                            } else {
                                0.0F
                            }
                        )
                    )
                }
            )
            // Starting the set fires onAnimationStart first, which makes the overlay visible
            // before the first color frame is drawn.
            start()
        }
    }
}
