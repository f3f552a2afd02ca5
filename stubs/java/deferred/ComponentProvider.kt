// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ActionHandler.kt and ClickHandler.kt; only the members those callers use.
package deferred

/** Gives the component once it is available. */
interface ComponentProvider {
    fun get(): Any?
}
