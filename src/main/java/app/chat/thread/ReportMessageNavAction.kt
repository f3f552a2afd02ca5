/*
 * Navigation step from the messages thread to the report screen. It carries the reported message
 * and, optionally, its thread in a Bundle, and two actions are equal when their items and threads
 * are equal.
 */
package app.chat.thread

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.minidokaid.R
import java.io.Serializable

class ReportMessageNavAction(val item: MessageUI, val thread: ThreadUI?) : NavDirections {
  override val actionId: Int = R.id.action_messages_thread_fragment_to_reportMessageFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The bundle is rebuilt on every read. The check runs on the declared class, so if MessageUI
      // is neither Parcelable nor Serializable this getter throws rather than returning a bundle
      // without the item.
      if (Parcelable::class.java.isAssignableFrom(MessageUI::class.java)) {
        result.putParcelable("item", this.item as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MessageUI::class.java)) {
        result.putSerializable("item", this.item as Serializable)
      } else {
        throw UnsupportedOperationException(MessageUI::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null thread is stored as a null value under "thread". If ThreadUI were neither
      // Parcelable nor Serializable, the key would be left out without any error.
      if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
        result.putParcelable("thread", this.thread as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
        result.putSerializable("thread", this.thread as Serializable?)
      }
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReportMessageNavAction) return false
    if (item != other.item) return false
    if (thread != other.thread) return false
    return true
  }

  override fun hashCode(): Int {
    var result = item.hashCode()
    // Multiplying the item's hash by 31 and adding the thread's hash, with a null thread counting
    // as 0, keeps hashCode consistent with equals.
    result = 31 * result + (thread?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ActionMessagesThreadFragmentToReportMessageFragment(item=$item, thread=$thread)"
  }
}
