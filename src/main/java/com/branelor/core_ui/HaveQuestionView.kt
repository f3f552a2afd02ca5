package com.branelor.core_ui

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.branelor.minidokaid.R
import com.google.android.material.button.MaterialButton

/**
 * The "have a question?" box of an assignment: its button opens a dialog in which the student types
 * a question for the teacher; sending it hands the text to the [OnSendMessageClickListener].
 */
class HaveQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun interface OnSendMessageClickListener {
        fun onSendMessageClick(questionText: String)
    }

    private var listener: OnSendMessageClickListener? = null
    private var dialog: AlertDialog? = null
    private var questionInput: EditText? = null

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { setText(R.string.have_question_title) })
        addView(MaterialButton(context).apply {
            id = R.id.have_question_button
            setText(R.string.have_question_button)
            setOnClickListener { onHaveQuestionClick() }
        })
    }

    fun setOnSendMessageClickListener(listener: OnSendMessageClickListener) {
        this.listener = listener
    }

    /** The question button was tapped. */
    fun onHaveQuestionClick() {
        showDialog()
    }

    /** Opens the dialog in which the question is typed. */
    fun showDialog() {
        val input = EditText(context).apply { setHint(R.string.have_question_hint) }
        questionInput = input
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.have_question_title)
            .setView(input)
            .setPositiveButton(R.string.have_question_send) { _, _ -> emitOnClick(this) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onDetachedFromWindow() {
        dialog?.dismiss()
        dialog = null
        super.onDetachedFromWindow()
    }

    companion object {
        /** Sends the typed question of [view] to its listener and closes the dialog. */
        @JvmStatic
        fun emitOnClick(view: HaveQuestionView) {
            val text = view.questionInput?.text?.toString() ?: ""
            view.dialog?.dismiss()
            view.listener?.onSendMessageClick(text)
        }
    }
}
