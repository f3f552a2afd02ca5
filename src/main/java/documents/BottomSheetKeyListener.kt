/*
 * Key listener for the sheet's dialog: it handles Back itself and passes every other key on.
 */
package documents

import android.content.DialogInterface
import android.view.KeyEvent
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog

/**
 * Back (on release) closes the document options sheet.
 */
class BottomSheetKeyListener(
    private val fragment: DocumentsBottomSheetDialog,
) : DialogInterface.OnKeyListener {
    override fun onKey(dialogFace: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            fragment.dismiss()
            // Returning true consumes the release, so the dialog does not handle Back a second
            // time.
            return true
        }
        return false
    }
}
