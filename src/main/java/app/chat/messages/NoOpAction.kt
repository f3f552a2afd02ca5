/*
 * An action whose invoke does nothing, usable wherever a callback is required.
 */
package app.chat.messages

class NoOpAction : Function0<Unit> {
    override fun invoke() {

    }
}
