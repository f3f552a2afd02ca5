/*
 * Dispatches a view click to one of several actions, chosen by an integer type. The target is cast
 * per branch, so a wrong target class fails only when the view is clicked. Types outside 0 to 3
 * fall to the password-visibility toggle on a TextInputLayout.
 */
package app.submission.history

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.auth.login.ui.TermsOfUseFragment
import com.branelor.chat.ui.MessageFailedBottomSheetDialog
import com.branelor.media.settings.ui.SettingsFragment

class ClickListener(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        // The type selects which action runs on the target this listener was created with.
        when (type) {
            0 -> {
                val holder = target as SubmissionHistoryViewHolder
                holder.binding.apply {
                    // Type 0 flips the attachment list and uiSwipeRefreshSpecialty together in the
                    // same history row.
                    ExpandableAttachmentList.toggle(etlAttachments)
                    uiSwipeRefreshSpecialty.toggle()
                }
            }

            1 -> {
                val fragment = target as TermsOfUseFragment
                fragment.viewModel.onButtonClicked()
            }

            2 -> {
                val dialog = target as MessageFailedBottomSheetDialog
                dialog.onResendMessageSelected.invoke()
                dialog.dismiss()
            }

            3 -> {
                val fragment = target as SettingsFragment
                // The nav controller is found from the fragment itself, and popping its back stack
                // leaves the settings destination.
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack()
            }

            else -> {
                // Material's password-toggle end icon, through TextInputLayout's public API.
                val delegate = target as com.google.android.material.textfield.TextInputLayout
                val textView = delegate.editText
                // When editText is null nothing changes and the end icon is not refreshed.
                if (textView != null) {
                    // The caret position is saved first because swapping the transformation method
                    // resets the text's selection. It is put back only when it is not negative,
                    // since selectionEnd is -1 when there is no selection.
                    val selectionEnd = textView.selectionEnd
                    val current = textView
                    // Masked text becomes visible when the method is removed. Any other state,
                    // including none, gets masked.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        textView.transformationMethod = null
                    } else {
                        textView.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        textView.setSelection(selectionEnd)
                    }
                    // The end icon's drawable state is refreshed so it reflects the new masked or
                    // visible state.
                    delegate.refreshEndIconDrawableState()
                }
            }
        }
    }
}
