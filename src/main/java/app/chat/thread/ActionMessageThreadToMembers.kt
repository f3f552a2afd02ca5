/*
 * Navigation directions from a thread to its members screen. Each read of arguments builds a new
 * Bundle holding the thread id.
 */
package app.chat.thread

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.minidokaid.R

/** From a thread to its members screen ("threadId"). */
data class ActionMessageThreadToMembers(val threadId: String) : NavDirections {
    override val actionId: Int = R.id.action_messagesThreadFragment_to_messagesThreadMembersFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("threadId", threadId) }
}
