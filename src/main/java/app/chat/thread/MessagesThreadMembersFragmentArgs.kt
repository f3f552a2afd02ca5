/*
 * Reads the required threadId navigation argument from a Bundle.
 */
package app.chat.thread

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessagesThreadMembersFragmentArgs(
    val threadId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadMembersFragmentArgs {
            // The class loader is set before any read so the bundle unparcels with this app's
            // classes.
            bundle.classLoader = MessagesThreadMembersFragmentArgs::class.java.classLoader
            return MessagesThreadMembersFragmentArgs(
                bundle.containsKey("threadId").let {
                    if (it) bundle.getString("threadId")
                        ?: throw IllegalArgumentException("Argument \"threadId\" is marked as non-null but was passed a null value.")
                    else throw IllegalArgumentException("Required argument \"threadId\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }
}
