/*
 * Navigation action from the report screen back to a thread, carrying an optional ThreadUI under
 * "thread" and a success flag under "report_success".
 */
package app.chat.thread

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.minidokaid.R
import java.io.Serializable

data class ReportMessageToThreadDirections(val thread: ThreadUI? = null, val reportSuccess: Boolean = false) : NavDirections {
	override val arguments: Bundle
		get() {
			var result = Bundle()
			// A null thread is still written under its key as null. Unlike
			// MessagesToThreadDirections, a ThreadUI that is neither Parcelable nor Serializable
			// is skipped here instead of causing a throw.
			if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
				result.putParcelable("thread", this.thread as Parcelable?)
			} else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
				result.putSerializable("thread", this.thread as Serializable?)
			}
			result.putBoolean("report_success", this.reportSuccess)
			return result
		}

	override val actionId: Int = R.id.action_report_message_fragment_to_messagesThreadFragment

	override fun toString(): String =
		"ActionReportMessageFragmentToMessagesThreadFragment(thread=$thread, reportSuccess=$reportSuccess)"
}
