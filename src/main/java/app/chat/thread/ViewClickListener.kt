/*
 * Routes clicks from several screens through one listener, choosing the action by the type code
 * and casting data to the object that code expects. Type 0 deletes a failed message and closes its
 * sheet; 1 navigates from the class section menu to the settings graph; 2 runs a callback; 3
 * closes the documents sheet and then requests document options; 4 opens a search view; any other
 * code clears a text input. Data of the wrong class throws ClassCastException only when the click
 * happens.
 */
package app.chat.thread

import android.view.View
import com.branelor.materials.documents.DocumentAction
import com.google.android.material.textfield.TextInputLayout as SearchInput
import com.branelor.chat.ui.MessageFailedBottomSheetDialog
import com.branelor.class_section_menu.ClassSectionMenuFragment
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.minidokaid.R
import com.google.android.material.search.SearchView

class ViewClickListener(
    private val type: Int,
    private val data: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type) {
            0-> {
                val sheet = data as MessageFailedBottomSheetDialog
                sheet.onDeleteMessageSelected()
                sheet.dismiss()
            }
            1 -> {
                val fragment = data as ClassSectionMenuFragment
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(R.id.settings_nav_graph)
            }
            2 -> {
                val onOk = data as () -> Unit
                onOk()
            }
            3 -> {
                val fragment = data as DocumentsBottomSheetDialog
                fragment.dialog?.dismiss()
                fragment.documentClickListener(DocumentAction.ShowOptions(fragment.documentOptions))
            }
            4 -> {
                val searchView = data as SearchView
                // Skips show while the view is already shown or still opening, so repeated taps
                // during the open animation do not start it again.
                if (searchView.currentTransitionState != SearchView.TransitionState.SHOWN && searchView.currentTransitionState != SearchView.TransitionState.SHOWING) {
                    searchView.show()
                }
            }
            else -> {
                // Material's clear-text end icon (merged in by R8): clears the field's text and
                // refreshes the end icon.
                val searchInput = data as SearchInput
                val editText = searchInput.editText
                if (editText != null) {
                    editText.getText()?.clear()
                    searchInput.refreshEndIconDrawableState()
                }
            }
        }
    }
}
