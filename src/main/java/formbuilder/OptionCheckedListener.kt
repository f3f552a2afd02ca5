package formbuilder

import android.widget.CompoundButton
import formmodels.FormOption

/** Check box of one option of a check-box field: records the pick in the field's [state]. */
class OptionCheckedListener(
    private val option: FormOption,
    private val state: MultiSelectState
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        state.update(option.label, isChecked)
    }
}
