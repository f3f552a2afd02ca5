// Stand-in: a Firebase components internal (not served from Maven Central here) that R8 merged into
// app/observers/DeferredAction.kt; only the members that caller uses.
package components

import providers.ValueProvider

/** A set filled later: providers queue in [pending] until [values] exists. */
class DeferredSet(@JvmField val values: MutableSet<Any?>? = null) {
    @JvmField val pending: MutableSet<ValueProvider> = LinkedHashSet()
}
