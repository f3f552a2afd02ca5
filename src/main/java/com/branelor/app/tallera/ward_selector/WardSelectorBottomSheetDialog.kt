/*
 * Shows a bottom sheet with one radio button per ward. Tapping one passes that ward to
 * onWardSelected and closes the sheet.
 */
package com.branelor.app.tallera.ward_selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.branelor.minidokaid.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import menumodel.WardUI

/** Lets a guardian pick one of the students (wards); the current one is preselected. */
class WardSelectorBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Set by the caller before the sheet is shown. The view reads them once, in onViewCreated.
     */
    var wards: List<WardUI> = emptyList()
    var selectedWardId: String? = null
    var onWardSelected: (WardUI) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ward_selector_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val group: RadioGroup = view.requireViewById(R.id.wardsGroup)
        wards.forEachIndexed { index, ward ->
            group.addView(RadioButton(requireContext()).apply {
                // A fresh id for each button lets the RadioGroup track which button is checked.
                id = View.generateViewId()
                text = ward.name
                isChecked = ward.id == selectedWardId
                setOnClickListener {
                    // The callback runs before dismiss and receives the ward at this button's
                    // index.
                    onWardSelected(wards[index])
                    dismiss()
                }
            })
        }
    }
}
