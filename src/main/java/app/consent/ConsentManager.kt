/*
 * Contract for registering and clearing listeners and reading current consent.
 */
package app.consent

import uh.ConsentListener
import uh.ConsentState

interface ConsentManager {
    fun clearListeners()

    fun addListener(callback: ConsentListener)

    fun getConsent(): ConsentState
}
