/*
 * A text input that adds a custom error drawable state and controls the end icon of the
 * TextInputLayout two levels up its parent chain. setError stores the flag, puts a single-space
 * error on the layout to trigger its error styling and hides the layout's second child.
 * refreshDrawableState then rebuilds the state through onCreateDrawableState.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.branelor.minidokaid.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class RequiredFieldTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputEditText(context, attrs, R.attr.editTextStyle) {

    private val errorState = intArrayOf(R.attr.state_error)
    private var isError = false

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Requests one extra slot so that mergeDrawableStates has room for the error state.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isError)
            View.mergeDrawableStates(drawableState, errorState)
        return drawableState
    }

    private fun getTextInputLayout(): TextInputLayout {
        // Throws ClassCastException if the grandparent is not a TextInputLayout; the focus, error
        // and text methods all rely on this cast.
        return parent.parent as TextInputLayout
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // The end icon is visible only while the field has focus.
        getTextInputLayout().isEndIconVisible = focused
    }

    fun setError(error: Boolean) {
        isError = error
        getTextInputLayout().error = if (error) " " else null
        if (error) {
            getTextInputLayout().getChildAt(1).visibility = View.GONE
        }
        refreshDrawableState()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // Posted to run after setText returns, so the end icon ends up hidden whenever text is set
        // in code.
        post { getTextInputLayout().isEndIconVisible = false }
    }
}
