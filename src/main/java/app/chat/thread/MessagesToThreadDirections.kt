/*
 * Navigation action from the messages list to a thread, carrying one ThreadUI under the key
 * "thread". The arguments getter stores it as a Parcelable if ThreadUI implements that, otherwise
 * as a Serializable, and throws UnsupportedOperationException if it implements neither.
 */
package app.chat.thread

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.minidokaid.R
import java.io.Serializable

data class MessagesToThreadDirections(val thread: ThreadUI) : NavDirections {
 override val arguments: Bundle
  get() {
   var result = Bundle()
   // Parcelable is checked first, so a type that implements both is stored as a Parcelable.
   if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
    result.putParcelable("thread", this.thread as Parcelable)
   } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
    result.putSerializable("thread", this.thread as Serializable)
   } else {
    throw UnsupportedOperationException(ThreadUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
   }
   return result
  }

 override val actionId: Int = R.id.action_messagesFragment_to_messagesThreadFragment

 override fun toString(): String = "ActionMessagesFragmentToMessagesThreadFragment(thread=$thread)"
}
