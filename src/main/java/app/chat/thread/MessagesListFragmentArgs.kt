/*
 * Reads the optional chatThreadId navigation argument from a Bundle.
 */
package app.chat.thread

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessagesListFragmentArgs(
    val chatThreadId: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesListFragmentArgs {
            // Setting the class loader first lets the bundle unparcel with this app's classes; an
            // absent key and a stored null both give a null chatThreadId.
            bundle.classLoader = MessagesListFragmentArgs::class.java.classLoader
            return MessagesListFragmentArgs(
                if (bundle.containsKey("chatThreadId")) {
                    bundle.getString("chatThreadId")
                } else null
            )
        }
    }
}
