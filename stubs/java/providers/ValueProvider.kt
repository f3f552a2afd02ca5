// Stand-in: a Firebase components internal (not served from Maven Central here) that R8 merged into
// app/observers/DeferredAction.kt; only the members that caller uses.
package providers

/** Supplies a value when asked. */
fun interface ValueProvider {
    fun get(): Any?
}
