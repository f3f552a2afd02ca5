package app.chat.thread

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MessagesListFragmentBinding
import com.branelor.chat.ui.MessagesListFragment

class MessagesObserver(
    private val fragment: MessagesListFragment,
    private val layoutManager: LinearLayoutManager,
) : Observer<i1.l_2<*>> {
    /**
     * Every emission goes to the adapter. Scrolling is considered only after a new chat is
     * created.
     */
    override fun onChanged(threadsList: i1.l_2<*>) {
        fragment.adapter.s(threadsList)
        if (fragment.newChatCreated) {
            val firstVisibleItemPosition = layoutManager.a1(0, layoutManager.H(), true, false)
                .run {
                    when (this) {
                        // NO_POSITION is -1 when no child view is found.
                        null -> RecyclerView.NO_POSITION
                        else -> RecyclerView.m.O(this)
                    }
                }
            // Also true for -1, so an empty list posts as well as one near the top.
            if (firstVisibleItemPosition <= 3)
                (fragment.binding as MessagesListFragmentBinding).messagesList.post(d5.j_2(2, fragment))
        }
    }
}
