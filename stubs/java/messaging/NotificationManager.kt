// Stand-in: Firebase Messaging internals (not served from Maven Central here) that R8 merged into
// app/observers/DeferredAction.kt; only the members that caller uses.
package messaging

import android.content.Intent
import java.util.concurrent.Callable

/** Hands a notification intent to the messaging service's handling (nothing to do without the service). */
class NotificationManager {
    companion object {
        @JvmStatic
        fun handleIntent(intent: Intent) {}
    }
}

/** A deferred call whose result goes to a task. */
class NavigationEvent(private val callable: Callable<Any?>) {
    fun call(): Any? = callable.call()
}
