package formbuilder

import android.widget.TextView
import formmodels.FormField

/**
 * The picks of a check-box field: [selectedOptionLabels] is shared by all its options and kept as
 * the tag of [title], which shows them (the field's description while none is picked).
 */
class MultiSelectState(
    val selectedOptionLabels: ArrayList<String>,
    val builder: FormFieldBuilder,
    val title: TextView,
    val field: FormField
) {
    init {
        title.tag = selectedOptionLabels
    }

    /** Adds or removes [label] as its box is [checked]. */
    fun update(label: String, checked: Boolean) {
        if (checked) {
            if (!selectedOptionLabels.contains(label)) selectedOptionLabels.add(label)
        } else {
            selectedOptionLabels.remove(label)
        }
        title.text = if (selectedOptionLabels.isEmpty()) field.description.orEmpty() else selectedOptionLabels.joinToString(", ")
        title.error = null
    }
}
