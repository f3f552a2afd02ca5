/*
 * Builds the navigation arguments of the thread attachments screen from a Bundle that must carry a
 * non-null threadId string.
 */
package app.chat.thread

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessagesThreadAttachmentsFragmentArgs(val threadId: String) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadAttachmentsFragmentArgs {
            bundle.classLoader = MessagesThreadAttachmentsFragmentArgs::class.java.classLoader
            // Two cases are kept apart: a missing key and a key holding a null value each throw
            // IllegalArgumentException, each with its own message.
            if (bundle.containsKey("threadId")) {
                val threadId: String? = bundle.getString("threadId")
                if (threadId != null) {
                    return MessagesThreadAttachmentsFragmentArgs(
                        threadId
                    )
                } else {
                    throw IllegalArgumentException("Argument \"threadId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"threadId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
