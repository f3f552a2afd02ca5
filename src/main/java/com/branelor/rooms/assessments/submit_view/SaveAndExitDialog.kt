package com.branelor.rooms.assessments.submit_view

import android.widget.Button
import app.submission.history.ActionClickListener
import app.ui.callbacks2.FragmentClickListener
import com.branelor.minidokaid.R

/** Asks before saving the answers and leaving: confirm runs [onExit], then the dialog closes. */
class SaveAndExitDialog : AssessmentDialog(
    R.string.assessment_save_and_exit_title,
    R.string.assessment_save_and_exit_message,
    R.string.assessment_save_and_exit
) {
    var onExit: () -> Unit = {}

    override fun bindButtons(confirm: Button, cancel: Button) {
        confirm.setOnClickListener(FragmentClickListener(EXIT, this))
        cancel.setOnClickListener(ActionClickListener(CANCEL, this))
    }

    companion object {
        // The dispatchers' kinds for this dialog.
        private const val EXIT = 9
        private const val CANCEL = 4
    }
}
