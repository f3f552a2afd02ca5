/*
 * Dispatches a view click to one of several actions, chosen by an integer type. Each branch casts
 * the stored target to the class that type expects, so a mismatched target only fails, with
 * ClassCastException, when the view is clicked. Any type outside 0 to 4 falls to the SearchView
 * branch.
 */
package app.submission.history

import android.app.Dialog
import android.view.View
import androidx.fragment.app.DialogFragment
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import app.chat.thread.UiState
import com.branelor.chat.ui.MessageOptionsBottomSheetDialog
import com.branelor.materials.documents.DocumentAction
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.rooms.assessments.submit_view.SaveAndExitDialog
import com.google.android.material.search.SearchView

class ActionClickListener(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        // The type selects which action runs on the target this listener was created with.
        when (type) {
            0 -> {
                val fragment = target as SubmitAssignmentFragment
                fragment.resetAttachmentsView()
            }

            1 -> {
                val dialog = target as MessageOptionsBottomSheetDialog
                // The dialog's isAlternate flag picks which UiState the callback receives, and the
                // dialog is dismissed only after the callback returns.
                dialog.onOptionSelected.invoke(
                    if (dialog.isAlternate) UiState.Alternate else UiState.Default
                )
                dialog.dismiss()
            }

            // Type 2 passes the clicked view unchanged to another listener.
            2 -> (target as View.OnClickListener).onClick(view)

            3 -> {
                val sheet = target as DocumentsBottomSheetDialog
                val hostDialog: Dialog? = sheet.dialog
                // The sheet's dialog can be null, and then dismissal is skipped. The Open action
                // is still sent with the sheet's document either way.
                hostDialog?.dismiss()
                sheet.documentClickListener.invoke(DocumentAction.Open(sheet.document))
            }

            4 -> {
                val fragment: DialogFragment = target as SaveAndExitDialog
                fragment.dismiss()
            }

            else -> {
                val searchView = target as SearchView
                // The query text is cleared before the keyboard is requested.
                searchView.editText.setText("")
                // The keyboard is requested only when the SearchView has auto-show enabled, so
                // otherwise the click just empties the query.
                if (searchView.isAutoShowKeyboard) searchView.requestFocusAndShowKeyboard()
            }
        }
    }
}
