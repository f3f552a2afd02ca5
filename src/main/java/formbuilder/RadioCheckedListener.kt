/*
 * Handles a pick in a drop-down field's radio group: copies the chosen button's text into the
 * title, clears its error, and collapses the options with the arrow turned back.
 */
package formbuilder

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import formmodels.FormField

/** The choice of a drop-down field: its text replaces the title and the options close. */
class RadioCheckedListener(
    private val optionGroup: RadioGroup,
    private val builder: FormFieldBuilder,
    private val title: TextView,
    private val field: FormField,
    private val separator: View,
    private val arrow: ImageView
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // When the check is cleared, the group reports -1, no button has that id, and nothing
        // changes.
        val choice = optionGroup.findViewById<RadioButton>(checkedId) ?: return
        title.text = choice.text
        title.error = null
        optionGroup.visibility = View.GONE
        arrow.rotation = 0f
    }
}
