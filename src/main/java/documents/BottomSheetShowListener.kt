/*
 * Show listener for the documents sheet's dialog. Once the dialog is shown, it finds the Material
 * bottom sheet view and sets that view's behaviour.
 */
package documents

import android.content.DialogInterface
import android.view.View
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Opens the document options sheet fully expanded, so every option shows at once.
 */
class BottomSheetShowListener(
    val dialog: BottomSheetDialog,
    val fragment: DocumentsBottomSheetDialog,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogFace: DialogInterface) {
        // Returns without change if the dialog holds no design_bottom_sheet view.
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // With skipCollapsed set, dragging down goes straight to hidden instead of stopping
        // half-open.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        fragment.view?.requestLayout()
    }
}
