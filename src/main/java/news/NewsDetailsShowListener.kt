/*
 * Fully expands the bottom sheet when its dialog shows, by finding the Material sheet view in the
 * fragment's dialog.
 */
package news

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Opens the news details sheet fully expanded once it shows. */
class NewsDetailsShowListener(private val fragment: BottomSheetDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // If the dialog or the sheet view is missing, the sheet keeps its default state.
        val sheet = fragment.dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
