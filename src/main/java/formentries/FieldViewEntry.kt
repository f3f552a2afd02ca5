package formentries

import android.view.View

/** The view that holds the answer to the form field named [tag]. */
data class FieldViewEntry(
    val tag: String,
    val view: View
)
