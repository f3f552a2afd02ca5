package com.branelor.rooms.assessments.submit_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.branelor.minidokaid.R

/**
 * The common view of the assessment dialogs (layout `assessment_dialog`): a title, a message, a
 * confirm and a cancel button; each dialog names its texts and wires its buttons in [bindButtons].
 */
abstract class AssessmentDialog(
    private val titleRes: Int,
    private val messageRes: Int,
    private val confirmRes: Int
) : DialogFragment() {

    protected abstract fun bindButtons(confirm: Button, cancel: Button)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.assessment_dialog, container, false)
        view.findViewById<TextView>(R.id.dialog_title)!!.setText(titleRes)
        view.findViewById<TextView>(R.id.dialog_message)!!.setText(messageRes)
        val confirm = view.findViewById<Button>(R.id.dialog_confirm_button)!!
        confirm.setText(confirmRes)
        bindButtons(confirm, view.findViewById(R.id.dialog_cancel_button)!!)
        return view
    }
}
