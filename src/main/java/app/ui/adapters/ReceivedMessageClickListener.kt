/*
 * Reveals a received message's timestamp, broadcast divider and options button when its card is
 * tapped, then hides them again after 3 seconds. It reads the message through the adapter at the
 * holder's current position. It acts only when the timestamp is hidden, the status is not 2 and
 * the view model reports the resolution type as unresolved.
 */
package app.ui.adapters

import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import chat.models.MessageType

class ReceivedMessageClickListener(
    private val adapter: MessagesThreadAdapter,
    private val holder: MessagesThreadAdapter.MessageViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.getItem(holder.absoluteAdapterPosition)?.let { message ->
            holder.binding.apply {
                // While the timestamp is visible, repeat taps do nothing until the delayed hide.
                if (timestamp.visibility != View.VISIBLE &&
                    message.status != 2 &&
                    adapter.viewModel.isUnresolved(message.flagDetails.resolutionType)
                ) {
                    // Animates the row's bounds as the revealed views take space.
                    TransitionManager.beginDelayedTransition(
                        root as ViewGroup?,
                        ChangeBounds()
                    )
                    timestamp.visibility = View.VISIBLE
                    broadcastDivider.visibility =
                        if (message.messageType == MessageType.MESSAGE_TYPE_BROADCAST)
                            View.VISIBLE
                        else View.GONE
                    // show options unless the message is flagged and resolved
                    if (!message.isFlagged ||
                        message.flagDetails.resolutionType?.equals("RESOLUTION_TYPE_RESOLVED") != true
                    ) {
                        bOptions.visibility = View.VISIBLE
                    }
                    invalidateAll()
                    // Runs in viewModelScope, so the hide is not tied to the row's view.
                    adapter.viewModel.viewModelScope.launch {
                        delay(3_000)
                        timestamp.visibility = View.GONE
                        broadcastDivider.visibility = View.GONE
                        bOptions.visibility = View.GONE
                    }
                }
            }
        }
    }
}
