package com.branelor.media.forms.ui

import android.graphics.drawable.AnimatedVectorDrawable
import app.util.AppUtils
import com.branelor.minidokaid.R

/** The answers are on their way: the keyboard closes and the form waits under its overlay. */
fun FormsFragment.navigateToFormSubmission() {
    AppUtils.hideKeyboard(binding.root, binding.root.findFocus())
}

/**
 * The form was sent: the section is left as the back key leaves it (the section is the root of the
 * navigation, so MainActivity opens the school's home section in its place).
 */
fun FormsFragment.navigateToFormSubmissionHistory() {
    requireActivity().onBackPressed()
}

/**
 * The answers did not reach the server: the button reads as the builder made it again (its
 * "sending" dots stop), the screen says so, and the answers stay for another try.
 */
fun FormsFragment.showSendingFailed() {
    submitButton.text = getString(R.string.submit)
    (submitButton.icon as? AnimatedVectorDrawable)?.clearAnimationCallbacks()
    submitButton.icon = null
    AppUtils.showSnackbarDefault(binding.root, R.string.submit_form_error, true)
}
