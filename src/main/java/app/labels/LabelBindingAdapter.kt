package app.labels

import android.widget.TextView

/** Data-binding adapter for the label of a form field. */
object LabelBindingAdapter {

    /** Shows [label], marked with " *" when the field is [required]. */
    @JvmStatic
    fun setRequiredLabel(view: TextView, required: Boolean, label: String?) {
        val text = label ?: ""
        view.text = if (required) "$text *" else text
    }
}
