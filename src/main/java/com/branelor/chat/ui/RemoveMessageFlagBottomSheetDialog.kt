/*
 * Bottom sheet with a single button that asks the thread view model to remove a flag, and closes
 * itself when the view model reports Success or Error. The caller must assign viewModel before
 * setUpView runs, because both the click handler and the result observer use it. onCreateDialog
 * attaches a show listener and a key listener that both receive this sheet.
 */
package com.branelor.chat.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SingleButtonBinding
import app.chat.thread.BottomSheetShowListener
import app.chat.thread.DialogKeyListener
import app.chat.thread.MessagesThreadViewModel
import com.branelor.core_ui.BaseBottomSheetDialogVM
import com.google.android.material.bottomsheet.BottomSheetDialog

class RemoveMessageFlagBottomSheetDialog :
    BaseBottomSheetDialogVM<SingleButtonBinding>() {
    /**
     * Set in onCreateView, so it must not be read before the view is inflated.
     */
    private lateinit var binding: SingleButtonBinding
    lateinit var viewModel: MessagesThreadViewModel


    /**
     * The flag chosen for removal; messageId falls back to an empty string while it is null.
     */
    var selectedFlag: String? = null

    /** The message whose flag is removed (the selected flag's message). */
    val messageId: String get() = selectedFlag.orEmpty()

    /**
     * Inflates through the fragment's own layoutInflater and leaves the view unattached, because
     * the dialog adds it to its container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        SingleButtonBinding.inflate(layoutInflater, container, false).let {
            binding = it
            binding.root
        }

    override fun setUpView(view: View) {
        dialog?.setCanceledOnTouchOutside(true)

        binding.button.setOnClickListener {
            viewModel.removeFlag()
        }

        // Success and failure both close the sheet; a reset result leaves it open.
        viewModel.sendResultView.observe(viewLifecycleOwner) { data ->
            when (data) {
                MessagesThreadViewModel.ReportStatus.Success -> {

                        dismiss()

                }
                MessagesThreadViewModel.ReportStatus.Error -> {
                        // TODO: Log error
                        dismiss()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The cast throws unless the base class builds a BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also { dialog ->
            dialog.setOnShowListener(
                BottomSheetShowListener(
                    dialog,
                    this
                )
            )
            // Key events on the dialog go to DialogKeyListener, which gets this sheet as well.
            dialog.setOnKeyListener(DialogKeyListener(this))
        }

}
