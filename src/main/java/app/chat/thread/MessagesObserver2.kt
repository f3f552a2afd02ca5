/*
 * Feeds each new paged list of messages to the fragment's adapter and keeps the list at its start
 * when the user is already near it.
 */
package app.chat.thread

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.MessageUI
import app.binding.ChatFragmentBinding

class MessagesObserver2(
    private val thread: MessagesThreadFragment,
    private val layoutManager: LinearLayoutManager,
) : Observer<PagedList<MessageUI>> {

    override fun onChanged(value: PagedList<MessageUI>) {
        thread.messagesThreadAdapter.submitList(value)
        val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

        // Position 2, or -1 when no item is fully visible, scrolls to item 0. Position 10 leaves
        // the list where the user scrolled it.
        if (currentPosition <= MINIMUM_ITEMS) {
            (thread.binding as ChatFragmentBinding).messageList.scrollToPosition(0)
        }
    }

    companion object {
        private const val MINIMUM_ITEMS = 3
    }
}
