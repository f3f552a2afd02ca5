/*
 * Once the bottom sheet dialog is shown, locks its sheet against dragging and asks the fragment's
 * view to lay itself out again.
 */
package app.chat.thread

import android.content.DialogInterface
import android.view.View
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
import com.branelor.minidokaid.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    val dialog: BottomSheetDialog,
    val fragment: RemoveMessageFlagBottomSheetDialog,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogFace: DialogInterface) {
        // The sheet is found by Material's design_bottom_sheet id; if the dialog holds no such
        // view, nothing is changed.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.isDraggable = false
            fragment.view?.requestLayout()
        }
    }
}
