/*
 * Forwards a tap on a message row's options button to the adapter's onMessageOptionsClicked
 * callback, passing the message this listener was built with.
 */
package app.ui.adapters

import android.view.View
import com.branelor.chat.ui.models.MessageUI

class MessageOptionsClickListener(
    private val adapter: MessagesThreadAdapter,
    private val message: MessageUI,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onMessageOptionsClicked.invoke(message)
    }
}
