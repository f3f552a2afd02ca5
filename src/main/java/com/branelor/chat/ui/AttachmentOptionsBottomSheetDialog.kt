/*
 * Shows a bottom sheet of attachment actions and reports the tapped action to the host as the
 * clicked view's id. The host must set hasAttachments and showImageOption before the view is
 * created, because onViewCreated reads them once to choose between the report and remove-flag
 * rows. Every row forwards its id through onOptionSelected and then closes the sheet.
 */
package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.AttachmentActionsBinding

class AttachmentOptionsBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var binding: AttachmentActionsBinding
    /**
     * Receives the clicked view's id; while it is null, a tap only closes the sheet.
     */
    var onOptionSelected: ((Int) -> Unit)? = null

    /** Passes an option on to [onOptionSelected]; nothing happens while it is unset. */
    val onAttachmentOptionSelected: (Int) -> Unit get() = { onOptionSelected?.invoke(it) }
    var showImageOption = false
    var hasAttachments = false

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AttachmentActionsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when {
            // With attachments, exactly one of the two rows is made visible here; the other keeps
            // whatever visibility the layout gives it.
            hasAttachments -> when {
                showImageOption -> binding.removeFlagText.visibility = View.VISIBLE
                else -> binding.reportText.visibility = View.VISIBLE
            }
            else -> {
                binding.reportText.visibility = View.GONE
                binding.removeFlagText.visibility = View.GONE
            }
        }

        binding.downloadText.setOnClickListener {
            onOptionSelected?.invoke(it.id)
            dismiss()
        }

        binding.previewText.setOnClickListener {
            onOptionSelected?.invoke(it.id)
            dismiss()
        }

        binding.reportText.setOnClickListener {
            onOptionSelected?.invoke(it.id)
            dismiss()
        }

        binding.removeFlagText.setOnClickListener {
            onOptionSelected?.invoke(it.id)
            dismiss()
        }
    }
}
