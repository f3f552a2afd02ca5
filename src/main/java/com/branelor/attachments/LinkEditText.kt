package com.branelor.attachments

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The link input; setError(Boolean) marks it (and its frame, a [LinkFieldLayout]) as wrong.
 */
class LinkEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    var hasLinkError: Boolean = false
        private set

    fun setError(isError: Boolean) {
        hasLinkError = isError
        (parent as? LinkFieldLayout)?.error = isError
    }
}
