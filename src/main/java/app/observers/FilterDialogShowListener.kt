/*
 * When the filters bottom sheet is shown, inflates the done-button layout into the dialog's
 * coordinator and binds it to the filters dialog's view model. It then posts a type-0
 * DeferredAction on the button, so the filter list's bottom margin is read from the button's
 * height only after the button has been added.
 */
package app.observers

import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.ViewDataBinding
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.branelor.minidokaid.R
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import filtersbinding.FiltersDoneButtonBinding

/**
 * Adds the done button to the dialog's coordinator layout once the dialog is shown.
 */
class FilterDialogShowListener(
    dialog: BottomSheetDialog,
    val filtersDialog: FiltersBottomSheetDialog) : DialogInterface.OnShowListener {

    val dialog: Dialog = dialog

    override fun onShow(dialogInterface: DialogInterface?) {
        // Despite its name, filterDoneButton holds the dialog's coordinator layout. The !! throws
        // if the dialog has no view with that id.
        val filterDoneButton: ViewGroup = dialog.findViewById<CoordinatorLayout>(R.id.coordinator)!!
        // Inflated with attachToParent false and then attached by the explicit addView below, so
        // the cast binding is the button's own.
        val filterDoneButtonBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(filtersDialog.requireContext()),
            R.layout.filters_dialog_done_button,
            filterDoneButton,
            false
        ) as FiltersDoneButtonBinding

        with(filterDoneButtonBinding) {
            setViewModel(filtersDialog.viewModel)
            root.run {
                filterDoneButton.addView(this)
                post(
                    DeferredAction(
                        0,
                        filtersDialog,
                        filterDoneButtonBinding
                    )
                )
            }
        }
    }
}
