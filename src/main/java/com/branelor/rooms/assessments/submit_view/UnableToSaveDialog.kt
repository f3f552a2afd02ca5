package com.branelor.rooms.assessments.submit_view

import android.widget.Button
import app.submission.history.DispatchingClickListener
import app.tallera.ViewClickHandler
import com.branelor.minidokaid.R

/**
 * The answers could not be stored: confirm runs [onConfirm] (the screen is left without saving),
 * cancel stays on the assessment.
 */
class UnableToSaveDialog : AssessmentDialog(
    R.string.assessment_unable_to_save_title,
    R.string.assessment_unable_to_save_message,
    R.string.assessment_leave
) {
    var onConfirm: () -> Unit = {}

    override fun bindButtons(confirm: Button, cancel: Button) {
        confirm.setOnClickListener(DispatchingClickListener(LEAVE, this))
        cancel.setOnClickListener(ViewClickHandler(CANCEL, this))
    }

    companion object {
        private const val LEAVE = 7
        private const val CANCEL = 10
    }
}
