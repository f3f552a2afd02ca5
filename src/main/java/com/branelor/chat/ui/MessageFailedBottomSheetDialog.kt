/*
 * Offers delete and resend actions for a message that failed to send, in a bottom sheet.
 * Launcher.show builds the sheet, stores both callbacks and shows it with the class's simple name
 * as its tag. The callbacks are held only in fields, not in the arguments Bundle, so Launcher.show
 * is the way to set them. Each card runs its callback and then dismisses the sheet.
 */
package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.ResendDeleteCardsBinding

class MessageFailedBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Null until Launcher.show sets it; while it is null, a tap on the card just dismisses the
     * sheet.
     */
    private var onDeleteCallback: (() -> Unit)? = null
    private var onResendCallback: (() -> Unit)? = null

    private lateinit var binding: ResendDeleteCardsBinding

    companion object {
        const val DEFAULT_STATE = 0
    }

    /** Runs the delete callback (the delete card's action). */
    fun onDeleteMessageSelected() {
        onDeleteCallback?.invoke()
    }

    /** Runs the resend callback (the resend card's action). */
    val onResendMessageSelected: () -> Unit get() = { onResendCallback?.invoke() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment's view is still null inside onCreateView, so the layout is inflated without
        // a parent and with attachToRoot set to false.
        binding = ResendDeleteCardsBinding.inflate(layoutInflater, view as ViewGroup?, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.deleteCard.setOnClickListener {
            onDeleteCallback?.invoke()
            dismiss()
        }
        binding.resendCard.setOnClickListener {
            onResendCallback?.invoke()
            dismiss()
        }
    }

    class Launcher {
        companion object {
            fun show(
                fragmentManager: FragmentManager,
                onDeleteMessageSelected: () -> Unit,
                onResendMessageSelected: () -> Unit
            ) {
                val bottomSheet = MessageFailedBottomSheetDialog()
                bottomSheet.onDeleteCallback = onDeleteMessageSelected
                bottomSheet.onResendCallback = onResendMessageSelected
                bottomSheet.show(
                    fragmentManager,
                    MessageFailedBottomSheetDialog::class.simpleName
                )
            }
        }
    }
}
