package com.branelor.media.forms.ui

import androidx.navigation.fragment.findNavController
import app.util.AppUtils

/** The answers are on their way: the keyboard closes and the form waits under its overlay. */
fun FormsFragment.navigateToFormSubmission() {
    AppUtils.hideKeyboard(binding.root, binding.root.findFocus())
}

/** The form was sent: the screen is left for the one it was opened from. */
fun FormsFragment.navigateToFormSubmissionHistory() {
    findNavController().navigateUp()
}
