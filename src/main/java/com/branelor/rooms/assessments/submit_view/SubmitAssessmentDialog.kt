/*
 * Wires the submit confirmation inline: confirm calls the onConfirm lambda the fragment set before
 * show, then dismisses. Cancel gets a ClickHandler built with CANCEL and this dialog.
 */
package com.branelor.rooms.assessments.submit_view

import android.widget.Button
import app.submission.history.ClickHandler
import com.branelor.minidokaid.R

/** Asks before submitting the answers: confirm runs [onConfirm], then the dialog closes. */
class SubmitAssessmentDialog : AssessmentDialog(
    R.string.assessment_submit_title,
    R.string.assessment_submit_message,
    R.string.assessment_submit
) {
    var onConfirm: () -> Unit = {}

    override fun bindButtons(confirm: Button, cancel: Button) {
        confirm.setOnClickListener {
            onConfirm()
            dismiss()
        }
        cancel.setOnClickListener(ClickHandler(CANCEL, this))
    }

    companion object {
        private const val CANCEL = 7
    }
}
