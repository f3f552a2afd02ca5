/*
 * A zero-argument function that does nothing and returns Unit.
 */
package app.chat.messages

class NoOpTask : () -> Unit {
    override fun invoke() = Unit

}
