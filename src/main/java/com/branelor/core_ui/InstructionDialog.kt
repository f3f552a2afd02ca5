/*
 * Shows an explanation dialog. The companion's show creates the fragment, copies the texts, button
 * labels and callbacks into its private fields, and adds it through the given fragment manager.
 * onCreateDialog then builds an AlertDialog from those fields.
 */
package com.branelor.core_ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog that explains something to the user: a title, a message, a positive button (OK unless
 * named) and, if named, a negative one. [onPositive] runs on the positive button; [onDismiss] runs
 * whenever the dialog goes away.
 */
class InstructionDialog : DialogFragment() {

    private var title: String = ""
    private var message: String = ""
    @StringRes
    private var positiveButton: Int = android.R.string.ok
    @StringRes
    private var negativeButton: Int? = null
    private var onPositive: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton) { _, _ -> onPositive?.invoke() }
        // The negative button gets no listener of its own, so a tap on it only closes the dialog,
        // and onDismiss still runs.
        negativeButton?.let { builder.setNegativeButton(it, null) }
        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class has handled the dismissal, whether it came from either button
        // or from a cancel.
        onDismiss?.invoke()
    }

    companion object {
        private const val TAG = "InstructionDialog"

        fun show(
            tag: String?,
            fragmentManager: FragmentManager,
            title: String,
            message: String,
            @StringRes positiveButton: Int? = null,
            @StringRes negativeButton: Int? = null,
            onPositive: (() -> Unit)? = null,
            onDismiss: (() -> Unit)? = null,
        ) {
            val dialog = InstructionDialog()
            dialog.title = title
            dialog.message = message
            // A null positiveButton keeps the OK default. negativeButton is copied as it is, so
            // null means the dialog has no negative button.
            positiveButton?.let { dialog.positiveButton = it }
            dialog.negativeButton = negativeButton
            dialog.onPositive = onPositive
            dialog.onDismiss = onDismiss
            // Without a tag the fragment is added under TAG, so every untagged dialog shares that
            // one tag.
            dialog.show(fragmentManager, tag ?: TAG)
        }
    }
}
