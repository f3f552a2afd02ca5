/*
 * When the toolbar item is tapped, navigates to the open thread's attachments screen, passing its
 * id in a Bundle.
 */
package app.chat.thread

import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.fragment.findNavController
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.minidokaid.R

/** The thread toolbar's attachments item: opens the thread's attachments screen. */
class ThreadMenuItemClickListener(private val fragment: MessagesThreadFragment) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // With no thread id yet, returning false leaves the click unhandled and nothing opens.
        val threadId = fragment.viewModel.threadId.value ?: return false
        fragment.findNavController().navigate(
            R.id.action_messagesThreadFragment_to_messagesThreadAttachmentsFragment,
            Bundle().apply { putString("threadId", threadId) }
        )
        // Returning true marks the click as consumed.
        return true
    }
}
