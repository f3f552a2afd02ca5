package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text that shows its first [COLLAPSED_LINES] lines until it is expanded; [toggle] switches. */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var isExpanded = false
        private set

    /** True when the text needs more lines than the collapsed view shows. */
    val isExpandable: Boolean get() = lineCount > COLLAPSED_LINES

    init {
        maxLines = COLLAPSED_LINES
    }

    /** Shows the whole text. */
    fun expand() {
        isExpanded = true
        maxLines = Int.MAX_VALUE
    }

    fun toggle() {
        isExpanded = !isExpanded
        maxLines = if (isExpanded) Int.MAX_VALUE else COLLAPSED_LINES
    }

    companion object {
        const val COLLAPSED_LINES = 3
    }
}
