// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ActionHandler.kt and ClickHandler.kt; only the members those callers use.
package handlers

/** A group of breadcrumb handlers, [size] at most expected. */
class HandlerGroup(size: Int) {
    private val handlers = ArrayList<Any?>(size)

    fun add(handler: Any?) {
        handlers.add(handler)
    }
}
