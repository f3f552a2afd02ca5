/*
 * Keeps listeners under the instance lock, while consent starts as GRANTED and is read without
 * locking; nothing here notifies listeners.
 */
package app.consent

import java.util.LinkedList
import uh.ConsentListener
import uh.ConsentState

class ListenerConsentManager : ConsentManager {
    val listeners = LinkedList<ConsentListener>()

    @Volatile
    @JvmField var consent = ConsentState.GRANTED

    @Synchronized
    override fun clearListeners() {
        listeners.clear()
    }

    @Synchronized
    override fun addListener(callback: ConsentListener) {
        listeners.add(callback)
    }

    override fun getConsent() = consent
}
