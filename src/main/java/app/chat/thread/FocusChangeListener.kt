/*
 * Switches the thread screen's mode as the watched view gains or loses focus: gaining focus means
 * SearchingRecipients, and losing it returns to CreatingThread, whatever the mode was before.
 */
package app.chat.thread

import android.view.View
import com.branelor.chat.ui.MessagesThreadFragment

class FocusChangeListener(
    private val thread: MessagesThreadFragment,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            thread.getViewModel().threadMode.value =
                MessagesThreadViewModel.ThreadMode.SearchingRecipients
        } else {
            thread.getViewModel().threadMode.value =
                MessagesThreadViewModel.ThreadMode.CreatingThread
        }
    }
}
