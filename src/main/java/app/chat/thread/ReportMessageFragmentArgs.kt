/*
 * Reads the report-message screen's arguments back from a Bundle: a required MessageUI under
 * "item" and an optional ThreadUI under "thread". fromBundle throws when the item is absent or
 * null, and it returns a null thread when that key is missing.
 */
package app.chat.thread

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

data class ReportMessageFragmentArgs(val item: MessageUI, val thread: ThreadUI? = null) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportMessageFragmentArgs {
            // Unmarshalling app classes from the bundle needs this class's loader; without it, the
            // stored objects may not be found when they are read.
            bundle.classLoader = ReportMessageFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("item")) {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            val item : MessageUI?
            if (Parcelable::class.java.isAssignableFrom(MessageUI::class.java) ||
                    Serializable::class.java.isAssignableFrom(MessageUI::class.java)) {
                item = bundle.get("item") as MessageUI?
                if (item == null) {
                    throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw UnsupportedOperationException(MessageUI::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            val thread : ThreadUI?
            if (bundle.containsKey("thread")) {
                // A thread key that is present but holds null also yields a null thread; a
                // ThreadUI type that is neither Parcelable nor Serializable throws.
                thread = if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java) ||
                        Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                    bundle.get("thread") as ThreadUI?
                } else {
                    throw UnsupportedOperationException(ThreadUI::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                thread = null
            }
            return ReportMessageFragmentArgs(item, thread)
        }
    }
}
