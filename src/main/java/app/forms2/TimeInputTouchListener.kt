package app.forms2

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.util.AppUtils

/**
 * Touch listener of the form's question list. Kind 0: a touch that the list itself takes (a
 * scroll, or a tap between the rows) closes the keyboard and ends the editing of the focused
 * answer field. The touch is not consumed.
 */
class TimeInputTouchListener(private val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (kind == 0 && event.actionMasked == MotionEvent.ACTION_DOWN) {
            view.findFocus()?.let { AppUtils.hideKeyboard(view, it) }
        }
        return false
    }
}
