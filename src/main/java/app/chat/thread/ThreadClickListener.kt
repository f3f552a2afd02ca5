package app.chat.thread

import android.view.View
import app.ui.adapters.MessagesThreadAdapter
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI

/**
 * Clicks of the thread screen. kind 0: the close icon of a recipient chip (data: the fragment,
 * the recipient, the chip) drops that recipient. kind 1: a tap on a sent message (data: the
 * message, its holder, the adapter) shows its time for 3 s, or, for a failed message, offers
 * resend and delete.
 */
class ThreadClickListener(private val kind: Int, vararg data: Any) : View.OnClickListener {

    private val data = data

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = data[0] as MessagesThreadFragment
                val recipient = data[1] as RecipientUI
                val chip = data[2] as View
                fragment.binding.chipGroup.removeView(chip)
                fragment.viewModel.selectRecipient(recipient)
            }
            else -> {
                val message = data[0] as MessageUI
                val holder = data[1] as MessagesThreadAdapter.SentMessageViewHolder
                val adapter = data[2] as MessagesThreadAdapter
                if (message.status == 2) {
                    adapter.viewModel.handleAction(MessagesThreadViewModel.Action.MessageResend(message))
                    return
                }
                holder.binding.timestamp.visibility = View.VISIBLE
                if (adapter.viewModel.flagManager.isEnabled("rooms-messages-seen-receipts")) {
                    holder.binding.messageMarker.visibility = View.VISIBLE
                }
                holder.displayTimestamp(adapter)
            }
        }
    }
}
