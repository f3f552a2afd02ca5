package spacing

import android.view.MotionEvent
import android.view.View

/** Shows [view] pressed while a finger is down on the bar; the touch itself is not consumed. */
class BarTouchListener(private val view: View) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.isPressed = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.isPressed = false
        }
        return false
    }
}
