/*
 * Grid layout manager whose span lookup widens only the first item: with an odd span count it
 * takes two columns, and otherwise every item takes one.
 */
package com.branelor.media.staff.ui.details

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager

class ButtonsLayoutManager(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) :
    GridLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    init {

        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                when (position) {
                    // For example, with spanCount 3, item 0 spans 2 columns and item 1 fills the
                    // third column of the first row.
                    0 -> if (spanCount % 2 != 0) 2 else 1
                    else -> 1
                }
        }
    }
}
