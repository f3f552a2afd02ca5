/*
 * Hands each new paged list of messages to the fragment's adapter and, when a chat was just
 * created, scrolls back to the top if the list is already near it.
 */
package app.chat.thread

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.paging.PagedList
import items.MessageItemModel
import app.binding.MessagesListFragmentBinding
import com.branelor.chat.ui.MessagesListFragment

class MessagesObserver(
    private val fragment: MessagesListFragment,
    private val layoutManager: LinearLayoutManager,
) : Observer<PagedList<MessageItemModel>> {
    override fun onChanged(threadsList: PagedList<MessageItemModel>) {
        fragment.adapter.submitList(threadsList)
        if (fragment.newChatCreated) {
            // NO_POSITION (-1) when no row is completely visible.
            val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            // Scrolls only when the first fully visible row is 3 or less; e.g. row 2 goes back to
            // 0 but row 10 stays put, and -1 also scrolls. The scroll is posted to run on a later
            // pass of the view's queue.
            if (firstVisibleItemPosition <= 3)
                (fragment.binding as MessagesListFragmentBinding).threadsRecyclerView.post { fragment.requireBinding().threadsRecyclerView.scrollToPosition(0) }
        }
    }
}
