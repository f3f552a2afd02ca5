package bindings

import android.graphics.Typeface
import android.widget.TextView

/** Marks a row's title as the selected one (state and bold text), or not. */
fun TextView.bindSelected(selected: Boolean) {
    isSelected = selected
    setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
}
