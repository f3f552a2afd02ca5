/*
 * Stacks a link field vertically with an error line below it, hidden until error is set to true.
 */
package com.branelor.attachments

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The frame around a link field: [error] shows or hides its error line ([errorText]).
 */
class LinkFieldLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val errorView = TextView(context).apply { visibility = GONE }

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Added after inflation, so the error line comes after the inflated children, at the
        // bottom.
        addView(errorView)
    }

    var errorText: CharSequence?
        get() = errorView.text
        set(value) {
            errorView.text = value
        }

    var error: Boolean = false
        set(value) {
            field = value
            // Setting error only toggles visibility; the text stays whatever errorText last set.
            errorView.visibility = if (value) VISIBLE else GONE
        }
}
